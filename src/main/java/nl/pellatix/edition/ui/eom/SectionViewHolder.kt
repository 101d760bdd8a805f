/*
 * Provides the view holders for the Eom screen list, one sealed subtype per row kind: a loading
 * placeholder, two header variants and a section row with a horizontal teaser strip. Each holder
 * gets a lifecycle from LifeCycleAwareViewHolder, which lets the header observe view-model
 * LiveData. A caller builds a holder with its data binding and then calls bind with the row's
 * data. The section holder sizes teasers from the screen width and wires its nested RecyclerView
 * once at construction, so bind only swaps data and colours.
 */
package nl.pellatix.edition.ui.eom

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import nl.pellatix.edition.databinding.ListItemEomHeaderBinding
import nl.pellatix.edition.databinding.ListItemEomNaHeaderBinding
import nl.pellatix.edition.databinding.ListItemMobileEditionSectionBinding
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.domain.eom.MobileEditionSection
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.view.LifeCycleAwareViewHolder
import nl.pellatix.edition.util.flexbox.TextStyleParser
import nl.pellatix.edition.viewmodel.eom.EomViewModel

/**
 * ViewHolder classes for the sections of the Eom screen.
 */
sealed class SectionViewHolder(parentLifeCycleOwner: LifecycleOwner, itemView: View) :
    LifeCycleAwareViewHolder(
        parentLifeCycleOwner,
        itemView
    ) {

    class LoadingViewHolder(parentLifeCycleOwner: LifecycleOwner, itemView: View) : SectionViewHolder(
        parentLifeCycleOwner,
        itemView
    ) {
        // No op.
    }

    /**
     * Header row for an edition with cover info: shows push toggles driven by the view model and,
     * when the cnv-enabled toggle is on, the navigation text and an animated cover image.
     */
    class HeaderViewHolder(
        parentLifeCycleOwner: LifecycleOwner,
        private val viewModel: EomViewModel,
        private val binding: ListItemEomHeaderBinding,
        itemView: View
    ) :
        SectionViewHolder(parentLifeCycleOwner, itemView) {

        /**
         * Uses the API 24+ legacy-mode flag, falling back to the deprecated single-argument call
         * on older devices.
         */
        fun fromHtmlCompat(input: String): CharSequence {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(input)
            }
        }

        /**
         * The holder is itself the LifecycleOwner, so each emitted value reaches the binding only
         * while the holder's lifecycle is active.
         */
        init {
            viewModel.showEomPushToggleLiveData.observe(this) { show ->
                binding.showPushToggles = show
            }
        }

        /**
         * When the cnv-enabled toggle is off nothing is written, so the binding keeps whatever it
         * held before.
         */
        fun bind(cnv: CnvInfo) {
            if (isFeatureToggled("cnv-enabled")) {
                binding.cnvInfo = cnv
                binding.title.text = fromHtmlCompat(cnv.cnvNavigationText)

                // The image starts invisible; the listener below is what makes it visible again.
                binding.image.alpha = 0f
                Glide.with(binding.image)
                    .load(cnv.cnvCoverImageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A drawable from the memory cache is shown at once, with no
                            // animation.
                            if (dataSource == DataSource.MEMORY_CACHE) {
                                binding.image.alpha = 1f
                                return false
                            }
                            // A first fresh load starts 20 px left, 10 px down and tilted 4
                            // degrees, and settles into place at full opacity over 400 ms; later
                            // resources just appear. Each branch returns false, so Glide still
                            // sets the drawable on the view.
                            if (isFirstResource) {
                                with(binding.image) {
                                    translationX = -20f
                                    translationY = 10f
                                    rotation = 4f
                                    animate()
                                        .setDuration(400)
                                        .translationX(0f)
                                        .translationY(0f)
                                        .rotation(0f)
                                        .alpha(1f)
                                        .start()
                                }
                                return false
                            } else {
                                binding.image.alpha = 1f
                                return false
                            }
                        }

                        // Returning false leaves error handling to Glide; the image stays at alpha
                        // 0.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    })
                    .into(binding.image)
            }
        }

        companion object
    }

    class NoCnvHeaderViewHolder(
        parentLifeCycleOwner: LifecycleOwner,
        private val binding: ListItemEomNaHeaderBinding,
        itemView: View
    ) : SectionViewHolder(parentLifeCycleOwner, itemView) {

        fun bind(cnv: CnvInfo) {
            binding.cnvInfo = cnv
        }
    }

    class SectionViewHolderData(
        parentLifeCycleOwner: LifecycleOwner,
        private val binding: ListItemMobileEditionSectionBinding,
        itemView: View,
        pool: RecyclerView.RecycledViewPool,
        rootUrl: String,
        callbacks: SlimEditionCallbacks
    ) :
        SectionViewHolder(parentLifeCycleOwner, itemView) {

        /**
         * Set on each bind; reading it before the first bind throws.
         */
        lateinit var section: MobileEditionSection

        private val teaserRenderSize: Float
        private val responsiveScaleFactor: Float

        /**
         * Example: a screen 1080 px wide at density 3 gives a render size of about 925.7 px and a
         * scale factor of about 925.7 / 1125 ≈ 0.82.
         */
        init {
            val displayMetrics = Resources.getSystem().displayMetrics
            // Teasers take a fixed part of the screen width; styling is scaled relative to a 375dp wide layout
            teaserRenderSize = displayMetrics.widthPixels * teaserWidthRatio
            responsiveScaleFactor = teaserRenderSize / (displayMetrics.density * 375)
        }

        /**
         * Initializers run in textual order, so this parser and the adapter below rely on the
         * first init block having already set the scale factor and render size.
         */
        private val textStyleParser: TextStyleParser =
            TextStyleParser.createEomTextStyleParser(
                itemView.context,
                scaleFactor = responsiveScaleFactor
            )
        private val adapter: TeaserAdapter = TeaserAdapter(
            emptyList(),
            rootUrl,
            textStyleParser,
            teaserRenderSize,
            callbacks
        )

        private val decoration: LinePagerIndicatorDecoration

        /**
         * Runs once per holder, so the adapter, pool, layout manager, snap helper and both
         * decorations are attached once however often the holder is rebound.
         */
        init {
            binding.teaserRecycler.adapter = adapter
            binding.teaserRecycler.setRecycledViewPool(pool)
            binding.teaserRecycler.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            StartSnapHelper().attachToRecyclerView(binding.teaserRecycler)
            decoration = LinePagerIndicatorDecoration(itemView.context)
            binding.teaserRecycler.addItemDecoration(decoration)
            binding.teaserRecycler.addItemDecoration(TeaserSpacingDecoration())
        }

        fun bind(mobileEditionSection: MobileEditionSection) {
            section = mobileEditionSection
            binding.section = mobileEditionSection
            // Without a title style the raw title is shown; otherwise the style is applied with
            // horizontal alignment forced to START.
            val sectionTitle = section.titleTextStyle?.let {
                textStyleParser.applyStyling(
                    section.title,
                    it.copy(alignX = Gravity.START),
                    section
                )
            } ?: section.title
            binding.sectionTitle.text = sectionTitle
            // The same decoration instance is reused, so only its colours change per bind.
            adapter.data = section.teasers
            decoration.colorActive = section.indicatorActiveColor
            decoration.colorInactive = section.indicatorColor
            itemView.invalidate()
            // Applies the binding variables now rather than on the next frame, so the row shows
            // the new section before it is measured.
            binding.executePendingBindings()
        }

        companion object {
            private const val teaserWidthRatio: Float = 0.85714287f
        }
    }
}
