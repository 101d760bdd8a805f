/*
 * Runs the phone's main screen: a bottom bar whose items each map to a fragment, one at a time, in
 * the live_article_feed_container slot, plus routes that open the edition (eom) view or a menu
 * from an intent. onCreate builds the view model and bar adapter, adds the first item's fragment
 * on a fresh start, then routes the launch intent; onNewIntent and onResume route later intents.
 * Tab switches go through createFragmentFromId and openFragment, which replace the fragment in
 * that slot. The menu key stays in the activity's intent until navigateToMenuKey replaces it with
 * an empty Intent, so onResume keeps handling it until then. Pull-to-refresh and load-more calls
 * are forwarded to the current fragment in the slot.
 */
package nl.pellatix.edition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import be.pellatix.android.news.mobilepa.R
import com.facebook.react.ReactRootView
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.events.newBottomNavClickEvent
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.eom.EomDiscoveryBottomSheet
import nl.pellatix.edition.ui.eom.SlimEditionFragment
import nl.pellatix.edition.ui.livefeed.ArticlesFeedFragment
import nl.pellatix.edition.ui.livefeed.TodayArticlesFeedFragment
import nl.pellatix.edition.ui.menu.LiveServiceMenuContainerFragment
import nl.pellatix.edition.ui.shared.react.BaseReactFragmentActivity
import nl.pellatix.edition.ui.shared.reactcomponent.util.BusyMeasuring
import nl.pellatix.edition.ui.view.shared.FeedCallbacks
import nl.pellatix.edition.ui.view.shared.Scrollable
import nl.pellatix.edition.ui.view.shared.bottomnav.BottomBarContainerView
import nl.pellatix.edition.ui.view.shared.bottomnav.BottomBarItem
import nl.pellatix.edition.ui.view.shared.bottomnav.BottomBarItemAdapter
import nl.pellatix.edition.ui.view.shared.bottomnav.BottomBarItemType
import nl.pellatix.edition.ui.webview.DPGWebViewFragment
import nl.pellatix.edition.util.extensions.closeKeyboard
import nl.pellatix.edition.util.extensions.safeGetIdentifier
import nl.pellatix.edition.viewmodel.LiveContainerViewModel
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory

class PhoneMainActivity : BaseReactFragmentActivity(), FeedCallbacks {

    companion object {
        /**
         * The action and "eom_args" extra set here are what openEomFromIntent checks and reads,
         * both at launch via handleNavigationFromIntent and later via onNewIntent.
         */
        fun createIntentForEom(context: Context, eomArgs: Bundle): Intent =
            Intent(context, PhoneMainActivity::class.java).also {
                it.action = "be.pellatix.android.news.mobilepa.open_eom"
                it.putExtra("eom_args", eomArgs)
            }
    }

    override fun getLayoutResource(): Int? {
        return R.layout.activity_live_container
    }

    /**
     * This activity supplies no React root view; the property is fixed at null.
     */
    override val reactRootView: ReactRootView? = null

    /**
     * Both lateinit fields are assigned in onCreate, and onStart and the sheet listener read them
     * afterwards.
     */
    lateinit var viewModel: LiveContainerViewModel

    lateinit var bottomBarItemAdapter: BottomBarItemAdapter

    /**
     * Only the listener lambda touches viewModel and bottomBarItemAdapter, so they are read when
     * the sheet reports, not at attach time.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is EomDiscoveryBottomSheet) {
            childFragment.onDiscoveredListener = { eomSelected ->
                viewModel.markEomDiscovered()
                if (eomSelected) {
                    val editionIndex =
                        bottomBarItemAdapter.indexOfItem(BottomBarItemType.Edition)
                    // indexOfItem gives -1 when the bar has no Edition item; the bar selection is
                    // then left alone, but the edition fragment is still shown.
                    if (editionIndex != -1) {
                        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).setSelectedPosition(
                            editionIndex)
                    }
                    showNewEomFragment()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The tag lookup keeps a second sheet from being stacked on each onStart, for example when
        // one already shown was restored by the fragment manager.
        if (viewModel.shouldShowEomDiscovery() && supportFragmentManager.findFragmentByTag("eom_discovery") == null) {
            EomDiscoveryBottomSheet.createInstance()
                .show(supportFragmentManager, "eom_discovery")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusyMeasuring.busyMeasuringInst.measuringStateChanged(true)
        // The view model must exist before the adapter is built, because getMenuLabelResourceId
        // reads it.
        viewModel = ModuleDependencyViewModelFactory
            .newViewModelProvider(this)[LiveContainerViewModel::class.java]
        bottomBarItemAdapter =
            BottomBarItemAdapter(this, ::onBottomBarItemClicked, getMenuLabelResourceId())
        // initFragmentAdapter reads the adapter's items, so the adapter has to be built first.
        initFragmentAdapter(savedInstanceState)
        // On a restore, the intent is not routed again; onRestoreInstanceState only re-attaches
        // the adapter to the bar.
        if (savedInstanceState == null) {
            handleNavigationFromIntent()
        }
    }

    fun getMenuLabelResourceId(): Int {
        val resourceName: String? = viewModel.getBottomBarMenuResourceName()
        val defaultResourceId: Int = R.string.Menu_navigation_tabTitle
        // A missing resource name is passed on as an empty name, with Menu_navigation_tabTitle
        // given as the fallback id.
        return resources.safeGetIdentifier(resourceName.orEmpty(), "string", packageName, defaultResourceId)
    }

    fun handleNavigationFromIntent() {
        // The adapter must be attached before openEomFromIntent or navigateToMenuKey set the bar's
        // selected position.
        initBottomBarItemAdapter()
        if (intent?.action == "be.pellatix.android.news.mobilepa.open_eom") {
            openEomFromIntent(intent)
        }
        // Returns when there are no extras or no menu key, so a plain launch only attaches the
        // adapter.
        val menuKey = intent.extras?.getString("MENU_TYPE_KEY") ?: return
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "onCreate menuKey: $menuKey", null, TolbaakenLogLevel.Debug)
        }
        navigateToMenuKey(menuKey)
    }

    fun openEomFromIntent(intent: Intent) {
        // Finds the edition tab by fragment class, unlike onAttachFragment, which looks it up by
        // BottomBarItemType.
        val editionItemIndex = bottomBarItemAdapter.items.indexOfFirst { item ->
            item.fragmentClass == SlimEditionFragment::class
        }
        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).setSelectedPosition(
            editionItemIndex)
        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).refreshSelectedPositionView()

        val eomArgs = intent.extras?.getBundle("eom_args")
        // When the edition is already shown, the args go to that fragment so it stays in place;
        // otherwise a new one replaces the current fragment, with args that may be null if the
        // extra is missing.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.live_article_feed_container)) {
            is SlimEditionFragment -> fragment.onOpenedFromIntent(eomArgs)
            else -> showNewEomFragment(eomArgs)
        }
    }

    /**
     * The default args are the standard edition args; openEomFromIntent passes the intent's bundle
     * instead.
     */
    fun showNewEomFragment(
        args: Bundle? = SlimEditionFragment.createInstanceArgs()
    ) {
        val newFragment = SlimEditionFragment()
        newFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.live_article_feed_container, newFragment).commit()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // handleNavigationFromIntent is skipped when state is restored, so the bar gets its
        // adapter here.
        initBottomBarItemAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while the intent still has a menu key; for push settings opened
        // from a menu-less screen, the first call shows the menu and this later call opens the
        // settings.
        val menuKey = intent.extras?.getString("MENU_TYPE_KEY") ?: return
        navigateToMenuKey(menuKey)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Storing the new intent lets the onResume that follows see its menu key.
        intent = newIntent
        if (intent.action == "be.pellatix.android.news.mobilepa.open_eom") {
            openEomFromIntent(intent)
        }
    }

    fun navigateToMenuKey(menuKey: String) {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.live_article_feed_container)
        val fragmentClass = LiveServiceMenuContainerFragment::class
        // Checked before anything changes, so it reflects the fragment shown when the method was
        // entered.
        val isFragmentDisplayed = fragmentClass.isInstance(currentFragment)

        val index = bottomBarItemAdapter.items.indexOfFirst { item ->
            item.fragmentClass == fragmentClass
        }
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "setting selected position: $index", null, TolbaakenLogLevel.Debug)
        }

        // index is -1 when the menu is not a bottom-bar item, and the bar is then left as it is.
        if (index != -1) {
            findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).setSelectedPosition(
                index)
            findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).refreshSelectedPositionView()
        }

        // The main menu opens only when the menu is not already current; any other key, apart from
        // push settings, just updates the bar selection.
        if (menuKey == LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuMain.name && !isFragmentDisplayed) {
            val menuFragment = createFragmentFromId(R.id.tabbar_menu)
            openFragment(menuFragment)
            // Reset the intent so the menu key is not handled again on resume
            intent = Intent()
            return
        }

        if (menuKey == LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuPushSettings.name) {
            if (currentFragment is LiveServiceMenuContainerFragment) {
                currentFragment.openMenu(LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuPushSettings)
                // Reset the intent so the menu key is not handled again on resume
                intent = Intent()
            } else {
                // The push settings open on the next call, once the menu is shown.
                openFragment(createFragmentFromId(R.id.tabbar_menu))
            }
        }
    }

    /**
     * On a restore, the fragment manager brings back the previous fragment, so nothing is added;
     * the first item's viewId must be one createFragmentFromId knows, or the !! throws.
     */
    fun initFragmentAdapter(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            bottomBarItemAdapter.items.firstOrNull()?.let { item ->
                val fragment = createFragmentFromId(item.viewId)
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.live_article_feed_container, fragment!!)
                    .commit()
            }
        }
    }

    fun initBottomBarItemAdapter() {
        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).adapter =
            bottomBarItemAdapter
    }

    /**
     * Selection is updated before the fragment is opened, then the click is reported with the
     * item's label text.
     */
    fun onBottomBarItemClicked(position: Int, item: BottomBarItem) {
        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).setSelectedPosition(
            position)
        findViewById<BottomBarContainerView>(nl.pellatix.edition.R.id.bottom_bar_container).refreshSelectedPositionView()
        openFragment(createFragmentFromId(item.viewId))
        analyticsDispatcher.newBottomNavClickEvent(getString(item.labelResourceId))
    }

    /**
     * A click on the feed already shown scrolls it to the top instead of recreating it, and a menu
     * showing a submenu goes back to its main menu instead of switching tabs.
     */
    fun openFragment(fragment: Fragment?) {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.live_article_feed_container)
        if (currentFragment is ArticlesFeedFragment && fragment is ArticlesFeedFragment && fragment.isEqual(
                currentFragment
            )
        ) {
            scrollToTop()
            return
        }

        if (currentFragment is LiveServiceMenuContainerFragment && currentFragment.isDisplayingSubMenu) {
            currentFragment.openMenu(LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuMain)
            return
        }

        val lifecycleState = lifecycle.currentState
        // INITIALIZED is the lowest state above DESTROYED, so the transaction runs in every state
        // except DESTROYED; a null fragment changes nothing.
        if (lifecycleState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            fragment?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.live_article_feed_container, it)
                    .commit()
            }
        } else {
            val message = "Can't run fragment-transaction, because not started. State: '$lifecycleState'"
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, Unit, IllegalStateException(message), TolbaakenLogLevel.Error)
            }
        }
    }

    /**
     * Each call builds a new fragment for a tab view id; an unknown id is logged and yields null.
     */
    fun createFragmentFromId(itemId: Int): Fragment? {
        return when (itemId) {
            R.id.tabbar_edition -> SlimEditionFragment().apply {
                arguments = SlimEditionFragment.createInstanceArgs()
            }
            R.id.tabbar_webview -> DPGWebViewFragment.newInstance(getString(R.string.tabbar_webview_url))
            R.id.tabbar_today -> TodayArticlesFeedFragment.newInstance(this)
            R.id.tabbar_just_in -> ArticlesFeedFragment.newJustInArticlesInstance(this)
            R.id.tabbar_popular -> ArticlesFeedFragment.newPopularArticlesInstance(this)
            R.id.tabbar_tv_guide -> ArticlesFeedFragment.newTvGuideArticlesInstance(this)
            R.id.tabbar_search -> {
                // The toggle picks the native search fragment; otherwise the unqualified
                // SearchFragment from this activity's own package is used.
                if (isFeatureToggled("use-native-search")) {
                    nl.pellatix.edition.ui.search.SearchFragment()
                } else {
                    SearchFragment()
                }
            }
            R.id.tabbar_menu -> LiveServiceMenuContainerFragment()
            else -> {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(
                        it,
                        null,
                        "LiveContainer toFragment called with unknown itemId: $itemId",
                        null,
                        TolbaakenLogLevel.Error
                    )
                }
                null
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // popBackStackImmediate returns false when there is nothing to pop, and the item then goes
        // to the default handling.
        if (item.itemId == android.R.id.home && supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        closeKeyboard()
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.live_article_feed_container)

        // Back inside a submenu returns to the main menu; in every other case the activity
        // finishes without popping any fragments.
        if (currentFragment is LiveServiceMenuContainerFragment && currentFragment.isDisplayingSubMenu) {
            currentFragment.openMenu(LiveServiceMenuContainerFragment.LiveMenuType.LiveMenuMain)
        } else {
            finish()
        }
    }

    /**
     * Does nothing when the current fragment is not Scrollable.
     */
    fun scrollToTop() {
        (supportFragmentManager.findFragmentById(R.id.live_article_feed_container) as? Scrollable)?.scrollToTop()
    }

    override fun onPullToRefresh(
        successCallback: () -> Unit,
        errorCallback: (throwable: Throwable) -> Unit
    ) {
        val feedFragment =
            supportFragmentManager.findFragmentById(R.id.live_article_feed_container)
        // Forwards only to a fragment attached to this activity; otherwise the success callback
        // runs at once so the refresh still completes. A fragment that is not FeedCallbacks gets
        // neither callback.
        if (feedFragment?.activity == this) {
            (feedFragment as? FeedCallbacks)?.onPullToRefresh(successCallback, errorCallback)
        } else {
            successCallback.invoke()
        }
    }

    override fun onLoadMoreClicked(id: String, url: String) {
        val feedFragment =
            supportFragmentManager.findFragmentById(R.id.live_article_feed_container)
        // The click is dropped when no attached FeedCallbacks fragment is current.
        if (feedFragment?.activity == this) {
            (feedFragment as? FeedCallbacks)?.onLoadMoreClicked(id, url)
        }
    }
}
