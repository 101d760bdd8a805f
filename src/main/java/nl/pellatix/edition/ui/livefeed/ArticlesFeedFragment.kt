/*
 * Hosts a React Native view that shows a live article feed for the path given in the fragment
 * arguments, and feeds it data from a LiveFeedViewModel. On attach the fragment gets a
 * fragment-scoped view model, sets its path and starts a load. In onCreate it observes feed and
 * load-more results, turning them into React app properties or device events. Failures show
 * dialogs whose buttons retry through the same view model. Pull-to-refresh callbacks travel as the
 * load's data object and come back with the result. The viewModel must be assigned in onAttach
 * before onCreate reads it.
 */
package nl.pellatix.edition.ui.livefeed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.analytics.events.PageType
import nl.pellatix.edition.domain.analytics.events.newLiveFeedShownEvent
import nl.pellatix.edition.repositories.LiveFeedType
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.marketingposition.MarketingPositionDelegate
import nl.pellatix.edition.ui.marketingposition.PayWallBehavior
import nl.pellatix.edition.ui.marketingposition.onMarketingResult
import nl.pellatix.edition.ui.shared.react.BaseReactFragment
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents
import nl.pellatix.edition.ui.view.shared.FeedCallbacks
import nl.pellatix.edition.ui.view.shared.Scrollable
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.extensions.capitalizeWords
import nl.pellatix.edition.util.extensions.colorizeStatusBar
import nl.pellatix.edition.viewmodel.LiveFeedViewModel
import nl.pellatix.edition.viewmodel.LiveFeedViewModel.LiveFeedResult
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import kotlin.LazyThreadSafetyMode
import java.io.Serializable
import nl.pellatix.edition.domain.editionviewer.LiveFeed
import nl.pellatix.edition.legacy.util.listToBundle
import nl.pellatix.edition.legacy.util.toBundle

open class ArticlesFeedFragment : BaseReactFragment(), Scrollable, FeedCallbacks,
    ErrorHandlerDialogCallbacks {

    @get:LayoutRes
    override val layout = R.layout.fragment_live_article_feed
    override val reactRootViewId: Int = R.id.live_article_feed
    override val moduleName = ReactComponents.LiveViewer.reactName

    /**
     * Needs a context, so it may only be read after the fragment is attached; requireContext
     * throws before that.
     */
    private val featureManager: PhoneFeatureManager by lazy {
        PhoneFeatureManager.getInstance(
            requireContext()
        )
    }

    private val showUpButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // False when there are no arguments, or when the key holds null as createArgs stores for a
        // null showUp.
        arguments?.getBoolean(KEY_SHOW_UP) ?: false
    }

    /**
     * Empty when no path argument was given; this value goes to the view model and decides
     * screenType and isEqual.
     */
    private val path: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(KEY_PATH) ?: ""
    }
    private val title: String by lazy(LazyThreadSafetyMode.NONE) {
        // Capitalized only when the feature manager asks for it; an empty result makes
        // onViewCreated leave the toolbar title untouched.
        arguments?.getString(KEY_TITLE)?.let { title ->
            if (featureManager.shouldCapitalizeWordsInTitle) title.capitalizeWords() else title
        } ?: ""
    }

    /**
     * Null when no color was passed; the factories store a missing color as a null value, which
     * getInt would read as 0, a transparent color.
     */
    private val toolbarColor: Int? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get(KEY_TOOLBAR_COLOR) as? Int
    }

    /**
     * Defaults to the title and is sent with the analytics event on every resume.
     */
    open val screenName: String get() = title

    val feedPath: String get() = path

    /**
     * Set only by onLoadMoreClicked, so a load-more retry repeats the last clicked section.
     */
    private var lastSectionId: String? = null

    private var lastSectionUrl: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match the ones read back in onCreate.
        outState.putString("lastSectionId", lastSectionId)
        outState.putString("lastSectionUrl", lastSectionUrl)
    }

    lateinit var viewModel: LiveFeedViewModel

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the view model exists when onCreate registers observers;
        // each attach starts a new load.
        viewModel =
            ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this).get(
                LiveFeedViewModel::class.java
            ).apply {
                path = this@ArticlesFeedFragment.path
                // Null data means the result carries no pull-to-refresh callbacks.
                loadFeedData(null)
            }

        MarketingPositionDelegate.create(childFragmentManager, false)

        super.onAttach(context)
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        // Starts the intent the dialog supplied; without one the host activity is finished.
        action?.let(::startActivity) ?: requireActivity().finish()
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // Dialog ids other than the two request codes are ignored.
        when (dialogId) {
            // Passes the data of the failed load, so callbacks from a failed pull-to-refresh
            // receive the retry's result.
            DIALOG_REQUEST_CODE_REFRESH -> viewModel.loadFeedData(onErrorFeedData)
            DIALOG_REQUEST_CODE_LOAD_MORE -> {
                // Returns silently when no section was clicked yet or none was restored.
                val sectionId = lastSectionId ?: return
                val url = lastSectionUrl ?: return
                viewModel.loadMoreData(sectionId, url, null)
            }
        }
    }

    /**
     * Data of the last failed feed load, handed back to loadFeedData when the refresh dialog is
     * confirmed.
     */
    private var onErrorFeedData: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the section of the last load-more request so the retry dialog still works after
        // recreation.
        savedInstanceState?.let {
            lastSectionId = it.getString("lastSectionId")
            lastSectionUrl = it.getString("lastSectionUrl")
        }

        viewModel.feedLiveData.onMarketingResult(
            childFragmentManager,
            this,
            PayWallBehavior.ofExternalActivity(requireContext(), null, ::startActivity),
            isEditionScope = false
        ) {
            // Success updates the React view; Error shows the refresh dialog.
            when (it) {
                is LiveFeedResult.Success -> onLiveFeedLoaded(it)
                is LiveFeedResult.Error -> onLiveFeedError(it)
            }
        }
        // Passes the refresh request code, which onDialogPositiveButtonPressed maps to a feed
        // reload.
        viewModel.feedLiveData.onError(this) { it.resolveError(DIALOG_REQUEST_CODE_REFRESH) }

        viewModel.loadMoreLiveData.observe(this) {
            when (it) {
                is LiveFeedViewModel.MoreResult.Success -> onMoreFeedLoaded(it)
                is LiveFeedViewModel.MoreResult.Error -> onMoreFeedError(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showUpButton) {
            showToolBarWithUpButton()
        }
        if (title.isNotEmpty()) {
            setToolbarTitle(title)
        }
        // The toolbar and status bar are colored only when the feature is on and a color argument
        // was passed.
        if (featureManager.hasColorizedToolbar) {
            toolbarColor?.let { color ->
                view.findViewById<View>(R.id.toolbar).run {
                    setBackgroundColor(color)
                    activity?.window?.colorizeStatusBar(color)
                }
            }
        }
    }

    private fun showToolBarWithUpButton() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(view?.findViewById<View>(R.id.toolbar) as Toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        setHasOptionsMenu(true)
    }

    override fun appProperties(): Bundle {
        // Initial props show the loading state with no sections until the first result arrives.
        return generateAppProperties(sectionNormal = null, sectionMoreList = emptyList(), isLoading = true)
    }

    private fun setToolbarTitle(text: String) {
        requireView().findViewById<View>(R.id.toolbar)
            .run {
                findViewById<TextView>(R.id.toolbar_title)
                    .apply {
                        this.text = text
                        // getDimension returns pixels, so the size is set in pixel units.
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.font_size_headline)
                        )
                    }
                visibility = View.VISIBLE
            }
    }

    override fun scrollToTop() {
        // Does nothing while the React context is not yet available.
        reactRootView?.reactInstanceManager?.currentReactContext?.apply {
            this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("scrollToTop", Arguments.createMap())
        }
    }

    override fun onPullToRefresh(successCallback: () -> Unit, errorCallback: (Throwable) -> Unit) {
        // The callbacks ride along as load data and are picked up again in onLiveFeedLoaded or
        // onLiveFeedError.
        viewModel.loadFeedData(OnPullToRefreshData(successCallback, errorCallback))
    }

    override fun onLoadMoreClicked(id: String, url: String) {
        // Stored before the request so a failure dialog can repeat it and the values survive a
        // state save.
        lastSectionId = id
        lastSectionUrl = url
        viewModel.loadMoreData(id, url, null)
    }

    class OnPullToRefreshData(val successCallback: () -> Unit, val errorCallback: (Throwable) -> Unit)

    override fun onResume() {
        super.onResume()

        analyticsDispatcher.newLiveFeedShownEvent(screenType, screenName)
    }

    private val screenType: PageType
        get() {
            // Only the Today feed counts as the home page; every other path, including an empty
            // one, is a section.
            return if (path == LiveFeedType.Today.path) PageType.HOME else PageType.SECTION
        }

    private fun onLiveFeedLoaded(it: LiveFeedResult.Success) {
        // Null for loads started on attach or by the retry dialog, so no callback runs then.
        val pullToRefreshData = it.data as? OnPullToRefreshData
        reactRootView?.setAppProperties(
            generateAppProperties(
                sectionNormal = it.liveFeed,
                sectionMoreList = it.sections,
                isLoading = false
            )
        )
        // Invoked after the new props are set.
        pullToRefreshData?.successCallback?.invoke()
    }

    private fun onLiveFeedError(it: LiveFeedResult.Error) {
        // Kept so the refresh dialog's positive button can retry with the same callbacks.
        onErrorFeedData = it.data
        it.viewModelError.showErrorDialogForFragment(DIALOG_REQUEST_CODE_REFRESH, this)
        val pullToRefreshData = it.data as? OnPullToRefreshData
        // The error callback gets a generic exception, not the view model error.
        pullToRefreshData?.errorCallback?.invoke(RuntimeException("error loading data"))
    }

    // Tells the React view that loading more items for the section has finished
    private fun hideLoadMoreProgressBar(sectionId: String, success: Boolean) {
        val eventName =
            if (success) "LOADING_SUCCEEDED_FOR_SECTION" else "LOADING_FAILED_FOR_SECTION"

        // True only when a React context exists and the event was emitted; otherwise the failure
        // is logged.
        val emittedToRnSuccessfully =
            reactRootView?.reactInstanceManager?.currentReactContext?.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )?.let { emitter ->
                emitter.emit(eventName, Arguments.createMap().apply {
                    putString("sectionId", sectionId)
                })
                true
            } ?: false

        if (!emittedToRnSuccessfully) {
            Tolbaaken.log("hideProgressBar called without a ReactRootView", TolbaakenLogLevel.Error)
        }
    }

    private fun onMoreFeedLoaded(it: LiveFeedViewModel.MoreResult.Success) {
        hideLoadMoreProgressBar(it.sectionId, success = true)
    }

    private fun onMoreFeedError(it: LiveFeedViewModel.MoreResult.Error) {
        // Stored lastSectionId and lastSectionUrl let the dialog retry; the React view is told
        // loading failed either way.
        it.viewModelError.showErrorDialogForFragment(DIALOG_REQUEST_CODE_LOAD_MORE, this)
        hideLoadMoreProgressBar(it.sectionId, success = false)
    }

    fun isEqual(other: ArticlesFeedFragment): Boolean {
        // Compares paths only; title, color and up-button settings are ignored.
        return path == other.feedPath
    }

    companion object {
        private const val KEY_PATH = "path"
        private const val KEY_TITLE = "title"
        private const val KEY_TOOLBAR_COLOR = "toolbar_color"
        private const val KEY_SHOW_UP = "show_up"

        private const val DIALOG_REQUEST_CODE_REFRESH = 1
        private const val DIALOG_REQUEST_CODE_LOAD_MORE = 2

        /**
         * A null toolbarColor leaves the toolbar in its layout color.
         */
        fun newInstance(
            path: String,
            title: String,
            toolbarColor: Int? = null,
            showUp: Boolean? = false
        ): ArticlesFeedFragment =
            ArticlesFeedFragment()
                .apply {
                    arguments = createArgs(
                        showUp,
                        path,
                        title,
                        toolbarColor
                    )
                }

        fun newJustInArticlesInstance(context: Context): ArticlesFeedFragment =
            LiveFeedType.JustIn.let {
                // Only the JustIn feed passes a toolbar color; Popular and TvGuide keep the
                // default.
                newInstance(it.path, it.getTitle(context), it.getToolbarColor(context))
            }

        fun newPopularArticlesInstance(context: Context): ArticlesFeedFragment =
            LiveFeedType.Popular.let {
                newInstance(it.path, it.getTitle(context))
            }

        fun newTvGuideArticlesInstance(context: Context): ArticlesFeedFragment =
            LiveFeedType.TvGuide.let {
                newInstance(it.path, it.getTitle(context))
            }

        fun createArgs(
            showUp: Boolean?,
            path: String,
            title: String,
            toolbarColor: Int?
        ): Bundle =
            bundleOf(
                KEY_SHOW_UP to showUp,
                KEY_PATH to path,
                KEY_TITLE to title,
                KEY_TOOLBAR_COLOR to toolbarColor
            )
    }
}

/**
 * Builds the props bundle for the React view. With no sectionNormal both updatedAt and sections
 * are left without data, as in the loading state. moreSections holds one entry per more-section:
 * the bundle of its first item, or null when that section's data is empty. Three more-sections
 * with the second empty give [first0, null, first2].
 */
fun generateAppProperties(
    sectionNormal: LiveFeed?,
    sectionMoreList: List<LiveFeed>,
    isLoading: Boolean
): Bundle {
    return Bundle().apply {
        putString("storagePathPrefix", "live")
        putInt("bottomInset", 0)
        putInt("statusBarHeight", 0)
        putBoolean("isLoading", isLoading)
        putString("updatedAt", sectionNormal?.updatedAt)
        if (sectionNormal != null) {
            putParcelableArray("sections", sectionNormal.data.listToBundle())
        }
        putSerializable(
            "moreSections",
            sectionMoreList.map { it.data.getOrNull(0)?.toBundle() }.toTypedArray() as Serializable
        )
    }
}
