/*
 * Shows a swipeable tablet edition and reacts to edition updates, the paywall and navigation.
 * onCreate restores the edition and its active page from the saved state and the intent through an
 * uninitialized view model, which also creates the update and viewer view models. It then binds
 * the layout, wires EditionBindingModel and starts the observers. Loaded editions reach
 * showEdition through the marketing-result observer. Page swipes go through onPageSelected into
 * trackPageAnalytics, which moves activePage. Update notices open dialogs, and their buttons
 * return through ErrorHandlerDialogCallbacks, told apart by the ERROR_DIALOG ids.
 */
package nl.pellatix.edition.ui.tabletedition

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.databinding.ActivityEditionViewerBinding
import nl.pellatix.edition.domain.analytics.events.newEditionPageShownEvent
import nl.pellatix.edition.domain.analytics.events.newSectionClickEvent
import nl.pellatix.edition.domain.analytics.events.newSwipePageEvent
import nl.pellatix.edition.domain.analytics.events.newTopBarClickEvent
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.domain.editionviewer.Section
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.article.storagePathPrefix
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.articledetail.EditionArticleDetailActivity
import nl.pellatix.edition.ui.cnv.PdfLoadingActivity
import nl.pellatix.edition.ui.marketingposition.MarketingPositionDelegate
import nl.pellatix.edition.ui.marketingposition.PayWallBehavior
import nl.pellatix.edition.ui.marketingposition.hasContentBlocker
import nl.pellatix.edition.ui.marketingposition.onMarketingResult
import nl.pellatix.edition.ui.shared.react.BaseReactFragmentActivity
import nl.pellatix.edition.ui.shared.reactcomponent.MeasurementSingleton
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.ui.tabletedition.widget.FeatureManager
import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectHandler
import nl.pellatix.edition.util.flexbox.TextStyleParser
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.ViewModelError
import nl.pellatix.edition.viewmodel.tabletedition.EditionToggleAspectRatioViewModel
import nl.pellatix.edition.viewmodel.tabletedition.EditionUpdateState
import nl.pellatix.edition.viewmodel.tabletedition.EditionUpdateViewModel
import nl.pellatix.edition.viewmodel.tabletedition.EditionViewerBaseViewModelUninitialized
import nl.pellatix.edition.viewmodel.tabletedition.EditionViewerViewModel

class EditionViewerActivity : BaseReactFragmentActivity(), ViewPager.OnPageChangeListener, ErrorHandlerDialogCallbacks {

    companion object {

        /**
         * Extra key under which createIntent stores the parceled EditionWithCurrentPage.
         */
        private const val EDITION_WITH_CURRENT_PAGE_KEY = "EDITION_WITH_CURRENT_PAGE_KEY"

        /**
         * Dialog ids passed to resolveError and compared in the dialog button callbacks to tell
         * which dialog was answered.
         */
        private const val ERROR_DIALOG_LOAD = 1
        private const val ERROR_DIALOG_NEW_EDITION_AVAILABLE = 2
        private const val ERROR_DIALOG_EDITION_UPDATE_AVAILABLE = 3

        /**
         * Builds an explicit intent from a package name and the class name; the cast throws
         * ClassCastException if the argument is not Parcelable.
         */
        fun createIntent(editionWithCurrentPage: EditionWithCurrentPage): Intent =
                Intent().apply {
                    component = ComponentName("be.pellatix.android.news.mobilepa", EditionViewerActivity::class.java.name)
                    putExtra(EDITION_WITH_CURRENT_PAGE_KEY, editionWithCurrentPage as Parcelable)
                }

        /**
         * The returned id is kept in measurementId and later handed to each TeaserPagerAdapter.
         */
        private fun startMeasuring() = MeasurementSingleton.startStartupMeasurement()
    }

    override var reactRootView: ReactRootView? = null

    private lateinit var updatesViewModel: EditionUpdateViewModel
    private lateinit var viewModel: EditionViewerViewModel
    private lateinit var editionWithCurrentPage: EditionWithCurrentPage
    private var measurementId: Int? = null

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate assigns
     * editionWithCurrentPage.
     */
    val currentEditionId: String
        get() = editionWithCurrentPage.editionArchiveItem.id

    /**
     * Created on first use, which happens in onCreate while the binding model is built.
     */
    private val featureManager: FeatureManager by lazy {
        FeatureManager.getInstance(this)
    }

    /**
     * Every assignment is mirrored into editionBindingModel, so this must not be set before
     * onCreate creates that model.
     */
    private var edition: Edition? = null
        set(value) {
            field = value
            editionBindingModel.edition = value
        }

    /**
     * No layout resource is returned; onCreate sets the content view itself through
     * DataBindingUtil.
     */
    override fun getLayoutResource(): Int? = null

    private lateinit var bindingModel: ActivityEditionViewerBinding
    private lateinit var editionBindingModel: EditionBindingModel
    /**
     * One instance is given to the binding model, gets the page transformer as an effect and
     * receives animated scroll progress, so all three drive the same handler.
     */
    private val swipeEffectHandler: SwipeEffectHandler = SwipeEffectHandler()

    override fun onCreate(savedInstanceState: Bundle?) {

        val uninitialized = ModuleDependencyViewModelFactory.newViewModelProvider(this)
                .get(EditionViewerBaseViewModelUninitialized::class.java)

        // Must run before anything reads editionWithCurrentPage, such as storagePathPrefix below
        // or currentEditionId.
        editionWithCurrentPage = uninitialized.initialize(savedInstanceState, intent)

        updatesViewModel = uninitialized.createUpdatesViewModel()

        viewModel = uninitialized.createEditionViewerViewModel()

        // Each time the delegate's callback fires, the paywall is checked again, so viewModel has
        // to exist by this point.
        MarketingPositionDelegate.create(supportFragmentManager, recursive = false) {
            viewModel.recheckPayWall()
        }

        super.onCreate(savedInstanceState)

        // Every later bindingModel access depends on this inflation and binding.
        bindingModel = DataBindingUtil.setContentView<ActivityEditionViewerBinding>(this, R.layout.activity_edition_viewer)


        val textStyleParser = TextStyleParser.createFeedTextStyleParser(this)
        // Both balcony teasers are looked up inside the two header containers, and the native
        // balcony depends on a feature toggle. Teaser clicks open the article detail through
        // handleBalconyClick.
        editionBindingModel = EditionBindingModel(
                featureManager = featureManager,
                balconyLeft = bindingModel.customHeaderLeft.findViewById(R.id.top_nav_front_page_teaser),
                balconyRight = bindingModel.customHeaderRight.findViewById(R.id.top_nav_front_page_teaser),
                balcony_native_enabled = isFeatureToggled("use-native_balcony_edition"),
                parser = textStyleParser,
                balconyTeaserClickListener = this::handleBalconyClick)

        editionBindingModel.setupDecoratorAttachment(bindingModel.sectionNavigationContainer)
        bindingModel.model = editionBindingModel
        bindingModel.callbacks = EditionCallbacksImpl()
        editionBindingModel.swipeEffectHandler = swipeEffectHandler
        editionBindingModel.localBaseFolderPath = editionWithCurrentPage.editionArchiveItem.storagePathPrefix()

        bindingModel.aspectRatioToggleViewModel = ViewModelProviders
                .of(this)
                .get(EditionToggleAspectRatioViewModel::class.java)

        initToolbar()

        // Lets the layout extend under the system bars while keeping the insets stable.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Runs after the binding models exist, because delivered editions are written into
        // editionBindingModel and bindingModel.
        startObservingState()

        editionBindingModel.reactInstanceManager = reactInstanceManager

        measurementId = startMeasuring()

        initViewPager()
    }

    override fun onStart() {
        super.onStart()
        trackScreenInfo(editionWithCurrentPage)
    }

    override fun onResume() {
        super.onResume()
        // Checks the cache, any edition updates and the paywall on every resume, not only on first
        // creation.
        viewModel.checkShouldClearCache()
        updatesViewModel.checkForUpdated()

        viewModel.recheckPayWall()
    }

    /**
     * Rather than updating in place, the activity finishes and relaunches with the new intent, so
     * onCreate reads the new edition.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the edition and its active page so that initialize can restore them after
        // recreation.
        EditionViewerBaseViewModelUninitialized.saveInstanceState(outState, editionWithCurrentPage)
    }

    override fun onPageSelected(editionPage: Int) {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, " onPageSelected page = $editionPage", null, TolbaakenLogLevel.Info)
        }
        // Only a page other than the recorded one is tracked. With activePage 3, selecting page 3
        // logs nothing.
        if (editionPage != editionWithCurrentPage.activePage) {
            trackPageAnalytics(editionPage)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private fun startObservingState() {
        // Only the two update states open a dialog; any other state is ignored.
        updatesViewModel.viewState.onResult(this) {
            if (it is EditionUpdateState.NewEditionAvailable) {
                showNewEditionAvailableAlert(it.edition)
            } else if (it is EditionUpdateState.EditionUpdateAvailable) {
                showEditionUpdatedAvailableAlert(it.edition)
            }
        }
        viewModel.editionLiveData.onError(this) {
            // Load errors open the ERROR_DIALOG_LOAD dialog, whose buttons retry or close the
            // viewer.
            it.resolveError(ERROR_DIALOG_LOAD)
        }

        // Editions first go through paywall handling, which shows the paywall in
        // paywall_container. isShowingPaywall then records whether a content blocker is present,
        // and that flag gates section and PDF clicks.
        viewModel.editionLiveData.onMarketingResult(activity = this,
                isEditionScope = true,
                payWallBehavior = PayWallBehavior.ofEmbeddedViewId(fullScreenContainerId = R.id.paywall_container)) {
            showEdition(it)
            bindingModel.isShowingPaywall = viewModel.editionLiveData.hasContentBlocker()
        }
    }

    private fun handleBalconyClick(args: ArticleDetailRouteArguments) {
        startActivity(EditionArticleDetailActivity.createIntent(this, args))
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // On a load error, an optional action intent is started before closing. Pressing negative
        // on an update dialog does nothing, so the viewer stays open.
        if (dialogId == ERROR_DIALOG_LOAD) {
            action?.let {
                startActivity(it)
            }
            finish()
        }
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // A retry returns early, so the update state is never read for load errors.
        if (dialogId == ERROR_DIALOG_LOAD) {
            viewModel.reloadEdition()
            return
        }
        // The edition comes from the latest update state. If that state no longer holds an update,
        // the press is ignored.
        val edition: EditionArchiveItem = when (val updateViewState = updatesViewModel.viewState.lastResult()) {
            is EditionUpdateState.NewEditionAvailable -> updateViewState.edition
            is EditionUpdateState.EditionUpdateAvailable -> updateViewState.edition
            else -> return
        }
        if (dialogId == ERROR_DIALOG_NEW_EDITION_AVAILABLE || dialogId == ERROR_DIALOG_EDITION_UPDATE_AVAILABLE) {
            refreshAndLoadEdition(edition)
        }
    }

    private fun showNewEditionAvailableAlert(edition: EditionArchiveItem) {
        // An OK press comes back as ERROR_DIALOG_NEW_EDITION_AVAILABLE and leads to
        // refreshAndLoadEdition.
        ViewModelError.dialogResolverForActivity(this,
                getString(R.string.EditionViewer_newEditionAvailableAlert_message),
                getString(R.string.EditionViewer_newEditionAvailableAlert_title),
                getString(android.R.string.ok),
                getString(R.string.Loader_error_close),
                true
        ).resolveError(ERROR_DIALOG_NEW_EDITION_AVAILABLE)

    }

    private fun showEditionUpdatedAvailableAlert(edition: EditionArchiveItem) {
        // Same flow as the new-edition alert, with its own texts and
        // ERROR_DIALOG_EDITION_UPDATE_AVAILABLE.
        ViewModelError.dialogResolverForActivity(this,
                getString(R.string.EditionViewer_reloadEditionUpdatedAlert_message),
                getString(R.string.EditionViewer_reloadEditionUpdatedAlert_title),
                getString(android.R.string.ok),
                getString(R.string.Loader_error_close),
                true
        ).resolveError(ERROR_DIALOG_EDITION_UPDATE_AVAILABLE)
    }

    private fun showEdition(newEdition: Edition) {
        internalShowEdition(newEdition)
    }

    /**
     * The edition is set first, because its setter pushes it into the binding model. The swipe
     * effects are refreshed against gridList after that.
     */
    private fun internalShowEdition(newEdition: Edition) {
        this.edition = newEdition
        editionBindingModel.editionWithCurrentPage = editionWithCurrentPage
        swipeEffectHandler.refresh(bindingModel.gridList)
    }

    private fun onMenuButtonClicked() {
        val intent = EditionServiceMenuActivity.getIntent(this, editionWithCurrentPage.editionArchiveItem.id)
        startActivity(intent)
    }

    private fun refreshAndLoadEdition(edition: EditionArchiveItem) {
        val intent = TabletIntermediateLoadActivity.createIntent(this, edition)
        // The update is marked handled before this viewer is replaced by the intermediate loading
        // screen for the chosen edition.
        updatesViewModel.markHandled()
        startActivity(intent)
        finish()
    }

    /**
     * Guard so that initViewPager adds the transformer, the effect and the listener only once.
     */
    private var attachedToPager = false
    lateinit var pageTransformer: EditionPageTransformer

    private fun initViewPager() {
        if (!attachedToPager) {
            attachedToPager = true
            pageTransformer = EditionPageTransformer()
            // false keeps the normal child drawing order; the same transformer also becomes a
            // swipe effect.
            bindingModel.gridList.setPageTransformer(false, pageTransformer)
            swipeEffectHandler.addEffect(pageTransformer)
            bindingModel.gridList.addOnPageChangeListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addOnPageChangeListener registration made in initViewPager.
        bindingModel.gridList.removeOnPageChangeListener(this)
    }

    private fun trackScreenInfo(editionWithCurrentPage: EditionWithCurrentPage) {
        analyticsDispatcher.newEditionPageShownEvent(
                pageIndex = editionWithCurrentPage.activePage,
                editionDate = editionWithCurrentPage.editionArchiveItem.issueDate
        )
    }

    private fun trackPageAnalytics(page: Int) {

        // Sections are compared by identity, so a section event fires only when a swipe enters a
        // different Section object. A swipe from page 4 to page 5 within one section logs only the
        // swipe.
        val oldSection = edition?.getSectionByPageIndex(editionWithCurrentPage.activePage)
        val newSection = edition?.getSectionByPageIndex(page)
        if (oldSection !== newSection) {
            newSection?.let { analyticsDispatcher.newSectionClickEvent(it.title) }
        }
        analyticsDispatcher.newSwipePageEvent(editionWithCurrentPage.activePage, page)
        // activePage is updated before trackScreenInfo so the page-shown event reports the new
        // page.
        editionWithCurrentPage.activePage = page
        trackScreenInfo(editionWithCurrentPage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If an edition is already loaded, jumps to the first page of its first section; otherwise
        // nothing happens.
        edition?.let {
            val firstSection = it.sections?.firstOrNull()
            if (firstSection != null) {
                scrollToItem(firstSection)
            }
        }
    }

    private var animator: ValueAnimator? = null

    // Scrolls to the first page of the section by summing the pages of all preceding sections.
    private fun scrollToItem(section: Section) {
        edition?.let {
            // With sections of 2, 3 and 4 pages and the third section chosen, start is 2 and
            // pageNumber becomes 2+3=5. A section not in the list gives indexOf -1, so nothing is
            // summed and page 0 is used. Sections or pages that are null count as 0.
            val start = it.sections?.indexOf(section) ?: 0
            var pageNumber = 0
            it.sections?.filterIndexed { index, _ ->
                index < start
            }?.forEach {
                pageNumber += it.pages?.size ?: 0
            }

            scrollToItem(pageNumber)
        } ?: return
    }

    /**
     * The pager jumps at once, while a 0-to-1 ValueAnimator over 300 ms feeds the progress from
     * the old index to the new one into the swipe effects.
     */
    private fun scrollToItem(index: Int) {
        val currentIndex = bindingModel.gridList.currentItem

        // Cancelling first keeps two animations from driving the effects at the same time.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                swipeEffectHandler.onAnimatedScroll(currentIndex, index, it.animatedFraction)
            }
        }.also {
            it.start()
        }

        // Without smooth scroll, the animator above supplies the visible transition; the binding
        // model gets the same index.
        bindingModel.gridList.setCurrentItem(index, false)
        editionBindingModel.setCurrentItem(index)
    }

    private fun onPdfButtonClicked() {
        val intent = PdfLoadingActivity.createIntent(this, editionWithCurrentPage.editionArchiveItem)
        startActivity(intent)
        // Fixed label sent as the top-bar click event for the PDF button.
        analyticsDispatcher.newTopBarClickEvent("PDF krant icoon")
    }

    /**
     * Handlers bound to the layout through bindingModel.callbacks, delegating to the activity.
     */
    inner class EditionCallbacksImpl : EditionCallbacks {

        private val activity = this@EditionViewerActivity
        override fun onSectionClicked(section: Section?) {
            // Section and PDF actions are ignored while the paywall shows, and a null section is
            // ignored as well.
            if (!bindingModel.isShowingPaywall) {
                scrollToItem(section ?: return)
            }
        }

        override fun onMenuClicked() {
            activity.onMenuButtonClicked()
        }

        override fun onDigitalPaperClicked() {
            if (!bindingModel.isShowingPaywall) {
                activity.onPdfButtonClicked()
            }
        }

        /**
         * Each adapter gets the measurementId that is current at the moment it is built.
         */
        override fun createPagerAdapter(
                edition: Edition,
                cachePath: String,
                reactInstanceManager: ReactInstanceManager
        ): TeaserPagerAdapter =
                TeaserPagerAdapter(activity, edition, cachePath, reactInstanceManager, measurementId)

    }

}
