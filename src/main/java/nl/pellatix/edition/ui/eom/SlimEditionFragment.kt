/*
 * Shows one mobile edition as a scrolling list of sections and opens articles, the classic
 * newspaper view and the edition archive from it. onCreate must run before onCreateView, because
 * it creates the view model that the binding and adapter need. The fragment arguments choose the
 * source: a push path first, then an edition id, otherwise the default fetch. While the fragment
 * is started it watches for newly published editions and shows a notice with dialog id 1, and
 * either button of that notice loads the new edition. A scroll listener reports the deepest
 * section reached, and each new maximum may trigger the in-app review prompt.
 */
package nl.pellatix.edition.ui.eom

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import java.util.Date
import kotlin.LazyThreadSafetyMode
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.databinding.FragmentEomBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newCnvTeaserClickEvent
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.domain.eom.SlimTeaser
import nl.pellatix.edition.featuretoggle.isFeatureDisabled
import nl.pellatix.edition.repositories.eom.MobileEditionPublishedInfo
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.InAppReviewWrapper
import nl.pellatix.edition.ui.articledetail.LiveArticleDetailActivity
import nl.pellatix.edition.ui.cnv.CnvActivity
import nl.pellatix.edition.ui.cnv.PdfLoadingActivity
import nl.pellatix.edition.ui.editionarchive.EditionArchiveFragment
import nl.pellatix.edition.ui.marketingposition.MarketingPositionDelegate
import nl.pellatix.edition.ui.marketingposition.PayWallBehavior
import nl.pellatix.edition.ui.marketingposition.onMarketingResult
import nl.pellatix.edition.ui.pushsettings.PushSettingsPreferenceFragment
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.UriHandler
import nl.pellatix.edition.util.extensions.colorizeStatusBar
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.ViewModelError
import nl.pellatix.edition.viewmodel.eom.EomViewModel

class SlimEditionFragment : Fragment(), ErrorHandlerDialogCallbacks, SlimEditionCallbacks {

    /**
     * Read once from the arguments on first access. When present it wins over editionIdArgument in
     * onCreateView.
     */
    val editionPath: String? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_EDITION_PATH)
    }

    val editionIdArgument: String? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_EDITION_ID)
    }

    /**
     * Last published-edition event shown to the user. It is saved in onSaveInstanceState under
     * "newEdition", so a dialog button pressed after the fragment is recreated can still load it.
     */
    private var newEdition: MobileEditionPublishedInfo? = null
    /**
     * Only ever increases. Starting at 0 means section 0 never runs the review check.
     */
    private var maxScrolledToSectionIndex = 0
    /**
     * Assigned in onCreate; onCreateView reads it, so it is always set before the views exist.
     */
    lateinit var viewModel: EomViewModel
    lateinit var binding: FragmentEomBinding
    lateinit var adapter: SectionAdapter
    lateinit var analyticsDispatcher: AnalyticsDispatcher
    val featureManager: PhoneFeatureManager by lazy { PhoneFeatureManager.getInstance(requireContext()) }
    val uriHandler: UriHandler by lazy { UriHandler.getInstance(requireContext()) }

    var mobileEdition: MobileEdition? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("newEdition", newEdition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEomBinding.inflate(inflater, container, false)
        // Relies on viewModel already being set by onCreate.
        adapter = SectionAdapter(viewLifecycleOwner, viewModel, viewModel.bindingModel, this)
        binding.model = viewModel.bindingModel
        binding.callbacks = this

        // Load errors use dialog id 0, which the positive button turns into a retry.
        viewModel.mobileEditionLiveData.onError(this, viewLifecycleOwner) { it.resolveError(0) }
        viewModel.mobileEditionLiveData.onMarketingResult(childFragmentManager, viewLifecycleOwner, PayWallBehavior.ofEmbeddedViewId(R.id.paywall_container), true) {
            mobileEdition = it
        }
        viewModel.showEomPushToggleLiveData.observe(viewLifecycleOwner) { adapter.showEomPushToggle = it }

        // Example: if the arguments hold both a path and an id, only loadFromPush runs and the id
        // is ignored.
        if (editionPath != null) {
            loadFromPush(editionPath!!)
        } else if (editionIdArgument != null) {
            viewModel.fetchEditionById(editionIdArgument!!, "reason_on_create", true)
        } else {
            fetchInitialEdition()
        }

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        // The listener reports a section every time the last visible row changes;
        // onScrollToSectionIndex keeps only the new maxima.
        binding.recycler.addOnScrollListener(SectionScrollListener(adapter, ::onScrollToSectionIndex))

        if (featureManager.hasColorizedToolbar) {
            activity?.window?.colorizeStatusBar(ContextCompat.getColor(requireContext(), R.color.eom_toolbar))
        }

        return binding.root
    }

    fun onScrollToSectionIndex(sectionIndex: Int) {
        // Example: reported sections 0, 2, 1, 3 run the review check for 2 and 3 only.
        if (maxScrolledToSectionIndex < sectionIndex) {
            maxScrolledToSectionIndex = sectionIndex
            maybeShowInAppReviewDialog(sectionIndex)
        }
    }

    fun maybeShowInAppReviewDialog(sectionIndex: Int) {
        if (viewModel.shouldShowInAppReviewDialog(sectionIndex)) {
            // The callback tells the view model the dialog may have been shown, so the view model
            // can change later shouldShowInAppReviewDialog results.
            InAppReviewWrapper.newInstance(requireActivity(), binding.root).attemptShowInAppReviewDialog {
                viewModel.markReviewDialogPossiblyTriggered()
            }
        }
    }

    fun fetchInitialEdition() {
        viewModel.fetchEdition("reason_on_create", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MarketingPositionDelegate.create(childFragmentManager, false) {
            viewModel.recheckPayWall()
        }

        // The factory returns an untyped instance, so the cast fails at runtime if it yields
        // another type.
        analyticsDispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext) as AnalyticsDispatcher
        if (savedInstanceState != null) {
            newEdition = savedInstanceState.getParcelable("newEdition")
        }

        // Fragment-scoped view model, assigned here before onCreateView uses it.
        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this).get(EomViewModel::class.java)
        // Debug error messages stay enabled unless the arguments explicitly store false.
        viewModel.allowDebugErrorMessages = arguments.optBoolean(ARG_ALLOW_DEBUG_ERROR)
    }

    /**
     * Example: a null bundle or a missing key returns the default, true.
     */
    fun Bundle?.optBoolean(key: String, default: Boolean = true): Boolean =
            this?.getBoolean(key, default) ?: default

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Registering here also wires archive sheets that the child fragment manager restores
        // after recreation, not just the ones opened by onSelectEditionClicked.
        if (childFragment is EditionArchiveBottomSheetFragment) {
            childFragment.setOnMobileEditionInfoSelected(::handleEditionInfoSelection)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.recheckPayWall()
        // A value published while the fragment was stopped is handled at once. onEditionPublished
        // clears it before the observer is attached.
        if (viewModel.editionPublishedLiveData.value != null) {
            onEditionPublished(viewModel.editionPublishedLiveData.value)
        }
        // observeForever is not tied to the lifecycle, so the removal in onStop is what stops
        // delivery while the fragment is stopped.
        viewModel.editionPublishedLiveData.observeForever(publishObserver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.editionPublishedLiveData.removeObserver(publishObserver)
    }

    fun onOpenedFromIntent(args: Bundle?) {
        // Missing arguments or a missing key count as false, so the paywall is not rechecked.
        val fromPayWall = args?.getBoolean(ARG_FROM_PAYWALL) ?: false
        if (fromPayWall) viewModel.recheckPayWall()
    }

    override fun onTeaserSelected(teaser: SlimTeaser) {
        openFromTeaser(teaser)
    }

    override fun onOpenNotificationSettings() {
        PushSettingsPreferenceFragment().show(parentFragmentManager, null)
    }

    override fun onDismissNotificationMessage() {
        viewModel.dismissPushInfoMessage()
    }

    fun openFromTeaser(teaser: SlimTeaser) {
        // Teasers without an article URL do nothing. Those with an articleId open the in-app
        // detail screen; the rest open in a custom tab.
        val url = teaser.articleRef?.url ?: return
        if (teaser.articleId != null) {
            // Throws if the binding model has no edition at the moment of the click.
            val id = viewModel.bindingModel.edition?.id
                    ?: throw IllegalStateException("Edition disappeared while handling teaser click event")
            startActivity(LiveArticleDetailActivity.createEomIntent(requireContext(), url, id))
        } else {
            uriHandler.openAsCustomTab(url, requireActivity())
        }
    }

    // Dialog ids: 0 is the edition loading error, 1 is the new edition notice
    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        if (dialogId == 0) {
            // Retries with the same loading reason that failed.
            viewModel.fetchEdition(viewModel.bindingModel.loadingReason)
        } else if (dialogId == 1) {
            loadFromNewEditionEvent()
        }
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // For load errors the negative button starts the supplied intent, if any. For the
        // new-edition notice both buttons load the edition.
        if (dialogId == 0) {
            if (action != null) startActivity(action)
        } else if (dialogId == 1) {
            loadFromNewEditionEvent()
        }
    }

    override fun onCnvSelected(cnvInfo: CnvInfo) {
        analyticsDispatcher.newCnvTeaserClickEvent()
        openCnv(cnvInfo)
    }

    fun openCnv(cnvInfo: CnvInfo) {
        // With the flag disabled, the PDF loader opens only when cnvDate is set; otherwise the
        // click does nothing.
        if (isFeatureDisabled("use_classic_newspaper_view_progressive_download")) {
            cnvInfo.cnvDate?.let {
                startActivity(PdfLoadingActivity.createIntent(requireActivity(), it))
            }
        } else {
            startActivity(CnvActivity.createIntent(
                    requireActivity(),
                    viewModel.bindingModel.edition?.editionName,
                    viewModel.bindingModel.edition?.editionDate,
                    cnvInfo
            ))
        }
    }

    fun loadFromPush(editionUrl: String) {
        // Only the URL is real. The other strings are empty and both dates are the current time.
        viewModel.setSelectedUserEdition(editionUrl, MobileEditionInfo("", "", editionUrl, "", "", Date(), Date()))
    }

    fun handleEditionInfoSelection(rootUrl: String, item: MobileEditionInfo) {
        viewModel.setSelectedUserEdition(rootUrl, item)
    }

    fun loadFromNewEditionEvent() {
        // Does nothing if no published event has been received or restored.
        val newEdition = newEdition ?: return
        viewModel.setSelectedUserEdition(newEdition.url, MobileEditionInfo(newEdition.editionId, "", newEdition.url, "", "", Date(), Date()))
    }

    override fun onSelectEditionClicked() {
        val fragment = EditionArchiveBottomSheetFragment().apply {
            // The archive sheet gets the current edition id, which may be null.
            arguments = EditionArchiveFragment.createArgs(this@SlimEditionFragment.viewModel.bindingModel.edition?.id)
        }
        fragment.show(childFragmentManager, null)
    }

    fun onEditionPublished(currentValue: MobileEditionPublishedInfo?) {
        // Clearing first keeps the same event from being shown again through the observer. The
        // event is stored so the dialog buttons can load it.
        currentValue ?: return
        viewModel.editionPublishedLiveData.clear()
        newEdition = currentValue
        val messageToShow: String = currentValue.eventMessage
        // Dialog id 1 routes both buttons to loadFromNewEditionEvent.
        ViewModelError
                .dialogResolverForFragment(
                        this,
                        messageToShow,
                        currentValue.eventTitle,
                        "",
                        getString(android.R.string.ok),
                        true
                )
                .resolveError(1)
    }

    /**
     * Kept as one instance so that onStop removes the same observer onStart added.
     */
    private val publishObserver = Observer<MobileEditionPublishedInfo?> {
        onEditionPublished(it)
    }

    companion object {
        private const val ARG_EDITION_PATH = "editionPath"
        private const val ARG_FROM_PAYWALL = "fromPayWall"
        private const val ARG_ALLOW_DEBUG_ERROR = "allowDebugErrors"
        private const val ARG_EDITION_ID = "editionId"

        /**
         * A null path and id are stored as null, so the fragment falls through to
         * fetchInitialEdition.
         */
        fun createInstanceArgs(editionPath: String? = null, editionId: String? = null, allowDebugMessagesInDebug: Boolean = true) =
                bundleOf(
                        ARG_EDITION_PATH to editionPath,
                        ARG_EDITION_ID to editionId,
                        ARG_ALLOW_DEBUG_ERROR to allowDebugMessagesInDebug
                )
    }

    /**
     * Reports the section of the last visible child whenever that child's adapter position changes.
     */
    internal class SectionScrollListener(
            private val adapter: SectionAdapter,
            private val onScrolledToNewSection: ((Int) -> Unit)
    ) : RecyclerView.OnScrollListener() {

        /**
         * Starts at NO_POSITION, so the first scroll with attached children always reports a
         * section.
         */
        private var lastKnownChildPosition = RecyclerView.NO_POSITION

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager ?: return
            if (layoutManager.childCount == 0) return
            // Example: with five attached children, the last one (index 4) at adapter position 12
            // reports the section of 12. Nothing more is reported until a different position
            // becomes the last child.
            val lastchild = layoutManager.getChildAt(layoutManager.childCount - 1) ?: return
            val lastChildPosition = layoutManager.getPosition(lastchild)
            if (lastChildPosition != lastKnownChildPosition) {
                lastKnownChildPosition = lastChildPosition
                val sectionNumber = adapter.getSectionNumberOfPosition(lastChildPosition)
                onScrolledToNewSection(sectionNumber)
            }
        }
    }
}
