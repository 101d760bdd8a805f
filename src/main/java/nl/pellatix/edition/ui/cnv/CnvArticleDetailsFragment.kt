/*
 * Shows one text article and lets the reader scale its text. onCreate builds the analytics
 * dispatcher and view model, then copies the publication date and parcelable article from the
 * arguments into the view model. onCreateView binds the header and adds one child binding per
 * SUBTITLE or BODYTEXT element to the body layout. A single text size LiveData drives the slider
 * position and every binding's scale factor, each dividing the factor by scaledDensity.
 * onViewCreated then asks the view model to apply the stored factor. The slider's chosen level is
 * logged and passed to the view model, and toggleTextSizeUI shows or hides the slider.
 */
package nl.pellatix.edition.ui.cnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.R
import nl.pellatix.edition.databinding.ComponentCnvArticleDetailBodytextBinding
import nl.pellatix.edition.databinding.ComponentCnvArticleDetailSubtitleBinding
import nl.pellatix.edition.databinding.FragmentCnvArticleDetailsBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newFontScaleChangedEvent
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.ui.widget.TextSizeScaleControl
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.cnv.CnvArticleDetailsViewModel

class CnvArticleDetailsFragment : Fragment() {

    lateinit var viewModel: CnvArticleDetailsViewModel
    lateinit var binding: FragmentCnvArticleDetailsBinding
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    companion object {

        /**
         * Create the bundle with the fragment's arguments.
         *
         * @param publicationDate the date and time of the article publication
         * @param articleData[ArticleDataArticle]
         */
        fun createInstanceArgs(
            publicationDate: Long,
            articleData: ArticleDataArticle
        ) = bundleOf(
            "ARTICLE_PUBLICATIONDATE_KEY" to publicationDate,
            "ARTICLE_DATA_KEY" to articleData
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The holder is looked up by the AnalyticsDispatcher class, and its instance is called
        // like a function with the application context.
        val classFactoryHolder =
            ClassFactoryHolder.get(AnalyticsDispatcher::class.java)
        val constructor = classFactoryHolder.instance
        // The cast throws ClassCastException if the built object is not an AnalyticsDispatcher.
        analyticsDispatcher = constructor(
            requireContext().applicationContext
        ) as AnalyticsDispatcher

        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this)
            .get(CnvArticleDetailsViewModel::class.java)
        // This is null only when there are no arguments; a missing key makes Bundle.getLong return
        // 0L.
        viewModel.publicationDate = arguments?.getLong("ARTICLE_PUBLICATIONDATE_KEY")
        // A missing key leaves this null, and then onCreateView adds no body rows.
        viewModel.articleDataArticle = (
            arguments?.getParcelable(
                "ARTICLE_DATA_KEY"
            )
        )

        // observe the cnv text size scale factor
        viewModel.textSizeScaleLiveData.observe(this) {
            // Other ViewState subtypes are ignored by this observer.
            if (it is CnvArticleDetailsViewModel.ViewState.TextSizeScale) {
                // view is null until onCreateView returns, so the safe call skips the slider
                // update in that case.
                val textSizeUI =
                    view?.findViewById<TextSizeScaleControl>(R.id.textSizeScaleControl_cnvArticleDetails_textSizeSlider)
                textSizeUI?.progress = it.textSizeScaleFactorIndex
                // For example, a factor of 3.0 on a screen with scaledDensity 2.0 gives 1.5.
                binding.textSizeScaleFactor =
                    it.textSizeScaleFactor.div(resources.displayMetrics.scaledDensity)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCnvArticleDetailsBinding.inflate(inflater, container, false).let {
            it.articleDataArticle = viewModel.articleDataArticle
            it.formattedLocationAndPublicationDateString =
                viewModel.getFormattedLocationAndPublicationDateString()
            it
        }

        // A null article, body or element list adds nothing, and elements of any other type are
        // skipped, so rows keep the order of the element list.
        viewModel.articleDataArticle?.body?.element?.forEach {
            when (it.type) {
                "SUBTITLE" -> {
                    // Inflating without attaching and then calling addView places each row at the
                    // end of the body layout.
                    val componentBinding = ComponentCnvArticleDetailSubtitleBinding.inflate(
                        layoutInflater,
                        binding.linearLayoutCnvArticleDetailsFragmentBody,
                        false
                    ).let { binding ->
                        binding.articleDataElement = it
                        binding
                    }
                    binding.linearLayoutCnvArticleDetailsFragmentBody.addView(componentBinding.root)
                    // observe the cnv text size scale factor
                    viewModel.textSizeScaleLiveData.observe(this) {
                        if (it is CnvArticleDetailsViewModel.ViewState.TextSizeScale) {
                            componentBinding.textSizeScaleFactor =
                                it.textSizeScaleFactor.div(resources.displayMetrics.scaledDensity)
                        }
                    }
                }
                "BODYTEXT" -> {
                    val componentBinding = ComponentCnvArticleDetailBodytextBinding.inflate(
                        layoutInflater,
                        binding.linearLayoutCnvArticleDetailsFragmentBody,
                        false
                    ).let { binding ->
                        binding.articleDataElement = it
                        binding
                    }
                    binding.linearLayoutCnvArticleDetailsFragmentBody.addView(componentBinding.root)
                    // observe the cnv text size scale factor
                    viewModel.textSizeScaleLiveData.observe(this) {
                        if (it is CnvArticleDetailsViewModel.ViewState.TextSizeScale) {
                            componentBinding.textSizeScaleFactor =
                                it.textSizeScaleFactor.div(resources.displayMetrics.scaledDensity)
                        }
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }

        // initialization of the cnv text size slider ui
        binding.textSizeScaleControlCnvArticleDetailsTextSizeSlider.apply {
            // The level range follows the factor list: 5 factors give 4 steps, so the levels 0 to
            // 4 index textSizeScaleFactors.
            steps = viewModel.textSizeScaleFactors.size - 1
            // The factor for the level is logged first, and then the view model is asked to apply
            // that level.
            onTextSizeChanged = { level ->
                analyticsDispatcher.newFontScaleChangedEvent(
                    viewModel.textSizeScaleFactors[level]
                )
                viewModel.changeTextSizeScaleFactor(level)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialization of the cnv text size
        viewModel.applyTextSizeScaleFactorFromPreferences()
    }

    /**
     * Call this only while the view exists, because otherwise the !! below throws
     * NullPointerException.
     */
    fun toggleTextSizeUI() {
        val textSizeUI =
            view?.findViewById<TextSizeScaleControl>(R.id.textSizeScaleControl_cnvArticleDetails_textSizeSlider)

        textSizeUI!!.let { ui ->
            if (ui.visibility == View.VISIBLE) {
                ui.visibility = View.GONE
            } else {
                ui.visibility = View.VISIBLE
            }
        }
    }
}
