/*
 * Hosts the app's main Compose UI and picks what to show (loading, onboarding, a Google Play
 * Services error dialog, the home navigation screen or a full restart) from the view state that
 * MainViewModel emits. Each intent is checked by validateState in onCreate, in onNewIntent and
 * again whenever a launched screen or dialog returns, and these calls are what move the view state
 * on. Inside the home screen, navigation events from the graph, bottom navigation clicks and
 * deeplinks all meet in onNavigationEvent. That method either drives the Compose NavHostController
 * or hands the destination to the injected Router for screens outside the graph. Push permission
 * requests and the settings redirect are driven by a separate push navigation state in the same
 * view model.
 */
package nl.pellatix.edition.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.common.GoogleApiAvailability
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel
import nl.pellatix.edition.feature.component.tracking.domain.tracker.usabilla.utils.UsabillaUtils
import nl.pellatix.edition.navigation.DeeplinkDestinationConverter
import nl.pellatix.edition.navigation.NavigationRoute
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.Router.Destination
import nl.pellatix.edition.navigation.clearBackStackToLevel
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.Deeplink.StaticDeeplink
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.push.ui.PushPermissionsNavigationState
import nl.pellatix.edition.push.ui.RedirectToNotificationsSettingsDialog
import nl.pellatix.edition.push.ui.extension.openNotificationSettings
import nl.pellatix.edition.push.ui.extension.requestPushPermission
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.ui.OnActivityResultHandler
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.compose.MainScreen
import nl.pellatix.edition.ui.compose.navigation.NavigationGraph
import nl.pellatix.edition.ui.compose.navigation.getEditionRoute
import nl.pellatix.edition.ui.compose.navigation.getFeedListRoute
import nl.pellatix.edition.ui.compose.navigation.getFeedSectionsRoute
import nl.pellatix.edition.ui.compose.navigation.getRouteBase
import nl.pellatix.edition.viewmodel.feed.FeedSetupDelegateProvider
import nl.pellatix.ui.widget.genericviews.GenericViews

/**
 * The Hilt entry point that receives the injected brand, router and converters; it implements
 * OnActivityResultHandler by exposing resultLauncher.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), OnActivityResultHandler {

    @Inject
    lateinit var brand: DpgBrand

    @Inject
    lateinit var router: Router

    @Inject
    internal lateinit var feedSetupDelegateProvider: FeedSetupDelegateProvider

    @Inject
    lateinit var deeplinkDestinationConverter: DeeplinkDestinationConverter

    @Inject
    lateinit var payWallRouter: PayWallRouter

    val viewModel: MainViewModel by viewModels()

    /**
     * Launchers are registered in property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. This one ignores the result and re-validates
     * against the activity's current intent, so the view state after onboarding comes only from
     * validateState.
     */
    override val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.validateState(this, intent)
        }

    /**
     * Receives the return from the Google Play Services resolution flow; like resultLauncher, it
     * ignores the result and re-checks state.
     */
    private val googlePlayServicesErrorResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            viewModel.validateState(this, intent)
        }

    /**
     * The granted flag from the system permission dialog is ignored; the view model re-reads the
     * permission state in onReturnFromNotificationSettings.
     */
    private val dialogResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            viewModel.onReturnFromNotificationSettings()
        }

    /**
     * Used only to open the system notification settings, so returning from there goes through the
     * same view model hook as the permission dialog.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onReturnFromNotificationSettings()
        }

    @Composable
    fun MainScreen(state: MainViewState.Home) {
        // The controller is remembered inside this composable, so it lives only while the Home
        // state is shown and a new one is built if Home is entered again.
        val navController = rememberNavController()
        val currentBackStackEntry by navController.currentBackStackEntryAsState()
        val pushPermissionNavigationState by viewModel.pushPermissionNavigationState.collectAsStateWithLifecycle()
        // Keyed on Unit, this runs once when the home screen enters composition and not on
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.checkSsoSession(this@MainActivity)
            viewModel.checkConsentOnLoginStateChange(this@MainActivity)
        }

        // Resolves to the imported MainScreen layout, not this member, because the named arguments
        // differ; the current back stack destination lets the layout reflect the active route.
        MainScreen(
            destination = currentBackStackEntry?.destination,
            content = {
                NavigationGraph(
                    navController = navController,
                    feedSetupDelegateProvider = feedSetupDelegateProvider,
                    startDestination = state.startDestination,
                    onNavigateToPaywallEvent = ::navigateToPaywallEvent,
                    onNavigationEvent = { onNavigationEvent(navController, it) },
                )
            },
            onNavigationClick = { _, route ->
                onNavigationEvent(navController, with(route as NavigationRoute) { toNavigationEvent() })
            }
        )

        // The collector runs in the composition's scope, so it ends when MainScreen leaves.
        // repeatOnLifecycle stops collection when the activity leaves RESUMED and restarts it on
        // each resume, so deeplinks are not handled while the app is in the background.
        LaunchedEffect(Unit) {
            launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // Each deeplink is handled with this screen's navController, so the in-app
                    // navigation applies to the graph currently on screen.
                    viewModel.deeplinkEvent.collect { startupDeeplink ->
                        handleDeeplink(navController, startupDeeplink.deeplink)
                    }
                }
            }
        }

        // Showing the dialog or opening settings depends only on the view model state, which the
        // dialog callbacks and the return from settings change again.
        when (pushPermissionNavigationState) {
            PushPermissionsNavigationState.ShowSettingsRedirectDialog -> RedirectToNotificationsSettingsDialog(
                onCancel = { viewModel.onSettingsDialogCancelled() },
                onOpenSettings = { viewModel.onSettingsDialogAction() }
            )

            PushPermissionsNavigationState.NavigateToPushSettings -> {
                // Opening settings through activityResultLauncher means returning from them calls
                // onReturnFromNotificationSettings.
                openNotificationSettings(this, resultLauncher = activityResultLauncher)
            }

            PushPermissionsNavigationState.None -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Usabilla is set up before any content is composed.
        UsabillaUtils.setup(this)
        setContent {
            val windowSizeClass = rememberWindowSizeClass()
            AppTheme(
                brand = brand,
                windowWidthSizeClass = windowSizeClass.widthSizeClass,
            ) {
                // Collection follows the lifecycle, and every new view state recomposes this block
                // and selects one branch.
                when (val currentState =
                    viewModel.viewState.collectAsStateWithLifecycle().value) {
                    is MainViewState.GooglePlayServicesError -> {
                        // Show an error dialog if the Google Play Services are not
                        // available on the device.
                        GoogleApiAvailability.getInstance().showErrorDialogFragment(
                            this,
                            currentState.resultCode,
                            googlePlayServicesErrorResult
                        ) {
                            viewModel.validateState(this, intent)
                        }
                    }

                    MainViewState.Loading -> GenericViews.LoadingState()
                    MainViewState.Onboarding -> {
                        // A null onboarding intent launches nothing; otherwise the onboarding
                        // result comes back through resultLauncher and triggers validateState.
                        viewModel.getFirstOnboardingIntent(this)?.let(resultLauncher::launch)
                    }

                    is MainViewState.Home -> {
                        MainScreen(currentState)
                    }

                    is MainViewState.Restart -> exitAndRelaunch()
                }
            }
        }

        // Validation runs after setContent so the first emitted state is already collected by the
        // UI.
        viewModel.validateState(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored with setIntent, so the result callbacks above, which read
        // getIntent(), validate the latest intent.
        setIntent(intent)
        viewModel.validateState(this, intent)
    }

    fun navigateToPaywallEvent(destination: PayWallRouter.Destination) {
        // The coroutine is tied to the activity lifecycle, so a paywall navigation still pending
        // when the activity is destroyed is cancelled.
        lifecycleScope.launch {
            payWallRouter.navigateTo(this@MainActivity, destination)
        }
    }

    /**
     * Finishes and removes the task, asks the system to start a fresh MainActivity, then ends the
     * process with status 0. The start request is sent before exitProcess, so the relaunch is
     * queued before the old process dies.
     */
    fun exitAndRelaunch() {
        finishAndRemoveTask()
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        )
        exitProcess(0)
    }

    /**
     * Handles the deeplink.
     */
    fun handleDeeplink(navController: NavHostController, deeplink: Deeplink) {
        // Deeplinks for Edition, Home, Search and NetBinnen stay inside the Compose graph through
        // onNavigationEvent. Undefined deeplinks open their URI as a URL. The listed detail types
        // go through the converter, and a null conversion means the deeplink is silently dropped.
        when (deeplink) {
            is Deeplink.Edition -> {
                onNavigationEvent(navController, NavigationEvent.Edition(deeplink.navigationArgs))
            }

            StaticDeeplink.Home -> {
                onNavigationEvent(navController, NavigationEvent.Today)
            }

            is Deeplink.Search -> {
                onNavigationEvent(navController, NavigationEvent.Search)
            }

            is Deeplink.Undefined -> router.navigateTo(
                activity = this,
                destination = Destination.Url(url = deeplink.uri.toString())
            )

            is Deeplink.ArticleDetail,
            is Deeplink.Author,
            is Deeplink.Dossier,
            StaticDeeplink.PushSettings,
            is Deeplink.Game,
            is Deeplink.AstroOrakel,
            is Deeplink.Login,
            is Deeplink.KijkVerder,
            is Deeplink.EndOfYearReview,
            -> deeplinkDestinationConverter.toDestination(deeplink)?.let { destination ->
                router.navigateTo(
                    activity = this,
                    destination = destination
                )
            }

            // NetBinnen maps to the JustIn tab.
            Deeplink.NetBinnen -> {
                onNavigationEvent(navController, NavigationEvent.JustIn)
            }
        }
    }

    /**
     * Handle any [NavigationEvent] thrown from the app in one place.
     */
    fun onNavigationEvent(
        navController: NavHostController,
        navigationEvent: NavigationEvent
    ) {
        // Events for tabs and nested screens drive navController; events for screens outside the
        // graph go to router with this activity. Back and Close both call navigateUp, and its
        // boolean result is ignored.
        when (navigationEvent) {
            NavigationEvent.Back,
            NavigationEvent.Close
            -> navController.navigateUp()

            NavigationEvent.Search -> {
                // Search is pushed under the current route's base. If the base were "today", the
                // route becomes "today/" followed by the Search route; with no current destination
                // the base is null and the string starts with "null/".
                val root = navController.currentDestination?.getRouteBase()
                navController.navigate("${root}/${NavigationRoute.Search.route}")
            }

            is NavigationEvent.Url -> {
                // A URL that converts to an Edition deeplink with an id stays in the app as an
                // Edition event; any other URL is opened through the router.
                val editionArguments = getEditionArguments(navigationEvent.url)
                if (editionArguments != null) {
                    onNavigationEvent(navController, NavigationEvent.Edition(editionArguments))
                } else {
                    router.navigateTo(this, Destination.Url(url = navigationEvent.url))
                }
            }

            is NavigationEvent.Feedback -> router.navigateTo(
                this,
                Destination.Feedback(navigationEvent.formId)
            )

            is NavigationEvent.InAppReview -> router.navigateTo(
                this,
                Destination.InAppReview
            )

            is NavigationEvent.Login -> router.navigateTo(
                this,
                Destination.Login(
                    onboardingFlow = false,
                    isLoggedIn = navigationEvent.isLoggedIn,
                    loginMedium = navigationEvent.loginMedium
                )
            )

            is NavigationEvent.PushPermission -> requestPushPermission(
                onCanNotShowPushPermissionSystemDialog = { viewModel.onCanNotShowPushPermissionSystemDialog() },
                resultLauncher = dialogResultLauncher
            )

            is NavigationEvent.PushSettings -> router.navigateTo(
                this,
                Destination.PushSettings
            )

            is NavigationEvent.Deeplink -> router.navigateTo(
                this,
                Destination.Deeplink(
                    url = navigationEvent.url,
                    restrictToWhitelistedDomains = false
                )
            )

            NavigationEvent.Settings -> router.navigateTo(
                this,
                Destination.Settings
            )

            // Top-level tabs clear the back stack down to a level first, so switching tabs does
            // not stack tab screens on top of each other.
            NavigationEvent.TvGuide -> navController.navigate(NavigationRoute.TvGuide.route) {
                clearBackStackToLevel()
            }

            NavigationEvent.Today -> navController.navigate(NavigationRoute.Today.route) {
                // Today and Home also set restoreState, so their previously saved tab state comes
                // back; Home clears only down to its own root route.
                clearBackStackToLevel()
                restoreState = true
            }

            NavigationEvent.Home -> navController.navigate(NavigationRoute.Home.route) {
                clearBackStackToLevel(rootRoute = NavigationRoute.Home.route)
                restoreState = true
            }

            NavigationEvent.JustIn -> navController.navigate(NavigationRoute.JustIn.route) {
                clearBackStackToLevel()
            }

            NavigationEvent.Popular -> navController.navigate(NavigationRoute.Popular.route) {
                clearBackStackToLevel()
            }

            NavigationEvent.Specials -> navController.navigate(NavigationRoute.Specials.route) {
                clearBackStackToLevel()
            }

            is NavigationEvent.Overview -> {
                val destinationBase = navController.currentDestination?.getRouteBase()
                val route = NavigationRoute.Overview.route
                // The title is Uri-encoded so a slash inside it cannot split the route into extra
                // segments; "A/B" becomes "A%2FB". The URL path is inserted as it is, so it must
                // already be encoded.
                navController.navigate("${destinationBase}/${route}/${navigationEvent.encodedUrlPath}/${Uri.encode(navigationEvent.title)}")
            }

            is NavigationEvent.Edition -> navigateToEdition(
                navController,
                route = NavigationRoute.Edition.route,
                navigationArgs = navigationEvent.navigationArgs
            )

            // Bookmarks is pushed without clearing the back stack, unlike the other top-level
            // routes.
            NavigationEvent.Bookmarks -> navController.navigate(NavigationRoute.Bookmarks.route)
            is NavigationEvent.Articles ->
                router.navigateTo(this, Destination.Article(navigationEvent.destination))

            is NavigationEvent.Dossier -> {
                router.navigateTo(this, Destination.Dossier(navigationEvent.url))
            }

            is NavigationEvent.Game -> {
                router.navigateTo(this, Destination.Game(navigationEvent.gameOverlay, navigationEvent.params))
            }

            is NavigationEvent.Podcast -> {
                router.navigateTo(this, Destination.Podcast(navigationEvent.id))
            }

            is NavigationEvent.ClassicPaper -> {
                router.navigateTo(this, Destination.ClassicPaper(navigationEvent.classicPaperId, navigationEvent.classicPaperDate))
            }

            NavigationEvent.Sections -> navController.navigate(NavigationRoute.Sections.route) {
                clearBackStackToLevel()
            }

            NavigationEvent.UpdateApp -> router.navigateTo(this, Destination.UpdateApp)
            is NavigationEvent.FeedList -> {
                val destinationBase = navController.currentDestination?.getRouteBase()
                // Feed lists and feed sections, like Search and Overview, are nested under the
                // current route base.
                navController.navigate("${destinationBase}/${getFeedListRoute(navigationEvent)}")
            }

            is NavigationEvent.FeedSection -> {
                val destinationBase = navController.currentDestination?.getRouteBase()
                navController.navigate("${destinationBase}/${getFeedSectionsRoute(navigationEvent)}")
            }

            // If no logger is configured, the elvis return exits and the unknown event is dropped
            // without any log.
            NavigationEvent.Unknown -> {
                (Tolbaaken.logger ?: return).log(
                    throwingClass = null,
                    message = "Unsupported navigation event: $navigationEvent",
                    level = TolbaakenLogLevel.Error
                )
            }
        }
    }

    /**
     * Opens the subscription page article when one is available, otherwise navigates to the
     * edition route built from [navigationArgs].
     */
    fun navigateToEdition(
        navController: NavController,
        route: String,
        navigationArgs: EditionNavigationArgs,
    ) {
        // Whenever the view model reports an available subscription page, that article replaces
        // the edition screen, whatever the requested edition arguments are.
        val subscriptionPageId = viewModel.getSubscriptionPageId()
        when (subscriptionPageId) {
            is SubscriptionPageId.Available -> {
                router.navigateTo(
                    this,
                    Destination.Article(
                        ArticleDestination.Default(articleId = subscriptionPageId.id)
                    )
                )
            }

            else -> {
                // Edition navigation clears the back stack to a level, just like the top-level
                // tabs.
                navController.navigate(getEditionRoute(route, navigationArgs)) {
                    clearBackStackToLevel()
                }
            }
        }
    }

    /**
     * Extract the relevant parts for an [EditionNavigationArgs] from a given url.
     */
    fun getEditionArguments(url: String): EditionNavigationArgs? {
        // The URL is parsed and passed to the same converter that handleDeeplink relies on. The
        // result counts only if it is an Edition deeplink whose arguments carry a non-null id. An
        // Edition deeplink without an id yields null, so onNavigationEvent opens that URL through
        // the router instead.
        val deeplinkUri = Uri.parse(url)
        return when (val deeplink = deeplinkDestinationConverter.toDeeplink(deeplinkUri)) {
            is Deeplink.Edition -> {
                deeplink.navigationArgs
            }
            else -> null
        }?.takeIf { it.id != null }
    }

    companion object {
        /**
         * Builds an intent for this activity carrying the push event data under the
         * "push_event_data" extra key; whatever reads the event data later has to use this same
         * key.
         */
        fun createPushIntent(context: Context, eventData: NotificationDomainModel.PushEventData): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("push_event_data", eventData)
            return intent
        }
    }
}
