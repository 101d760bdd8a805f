/*
 * Turns a Router.Destination into the matching Android screen launch or action. navigateTo
 * dispatches each case to one private helper. Most helpers build an intent and start it from the
 * given activity. The podcast, legacy game and my-environment paths do their work inside a
 * coroutine on the main dispatcher and start the screen there. Web content goes through
 * WebContentIntegration, whose redirect callback feeds URLs into redirectToDeeplink. That method
 * either maps the URL to an in-app destination and re-enters navigateTo, or passes it to an
 * external browser when its host is allowed.
 */
package nl.pellatix.edition.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.q42.tolbaaken.Tolbaaken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.podcast.data.mcid.MCDPGMcIdProvider
import nl.garnolin.mcdpg.amalia.podcast.data.mcid.MCDPGMcIdResult
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.domain.myenvironment.MyEnvironmentRepository
import nl.pellatix.edition.R
import nl.pellatix.edition.article.presentation.ArticlePagerActivity
import nl.pellatix.edition.component.web.WebContentIntegration
import nl.pellatix.edition.entertainment.deeplink.GameHelper
import nl.pellatix.edition.entertainment.ui.GameDetailsActivity
import nl.pellatix.edition.entertainment.ui.GamesHomeActivity
import nl.pellatix.edition.feature.classic.paper.ClassicPaperActivity
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.GameOverlay
import nl.pellatix.edition.navigation.model.PayWallContentType
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.push.data.model.PushSettingsLocation
import nl.pellatix.edition.push.data.model.setPushSettingsLocation
import nl.pellatix.edition.review.InAppReviewRequester
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.repository.PayWallRepository
import nl.pellatix.edition.temptation.presentation.PayWallActivity
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.ui.menu.SettingsActivity
import nl.pellatix.edition.ui.menu.feedback.FeedbackActivity
import nl.pellatix.edition.ui.menu.feedback.FeedbackToolbarContent
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationActivity
import nl.pellatix.edition.ui.pushsettings.PushSettingsActivity
import nl.pellatix.network.httpnetwork.ApiHostResolver
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps no mutable state of its own. Every helper launches from the activity it is given, so the
 * caller decides which screen hosts the new one.
 */
class RouterImpl(
    private val apiHostResolver: ApiHostResolver,
    private val deeplinkDestinationConverter: DeeplinkDestinationConverter,
    private val inAppReviewRequester: InAppReviewRequester,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val myEnvironmentRepo: MyEnvironmentRepository,
    private val payWallRepository: PayWallRepository,
    private val webContentIntegration: WebContentIntegration
) : Router {
    /**
     * Only dispatches, passing each helper the fields it needs. The Boolean that navigateToLogin
     * returns is dropped here; it only matters on the redirect path.
     */
    override fun navigateTo(activity: Activity, destination: Router.Destination) {
        when (destination) {
            // Back only pops the support fragment back stack and never finishes the activity.
            Router.Destination.Back -> navigateBack(activity)
            is Router.Destination.Url -> navigateToUrl(activity, destination.url, destination.title)
            Router.Destination.UpdateApp -> navigateToUpdateApp(activity)
            Router.Destination.Settings -> navigateToSettings(activity)
            is Router.Destination.Share -> navigateToShare(activity, destination.shareViewData)
            is Router.Destination.Login ->
                navigateToLogin(
                    activity,
                    onboardingFlow = destination.onboardingFlow,
                    isLoggedIn = destination.isLoggedIn,
                    medium = destination.loginMedium
                )
            is Router.Destination.Article -> navigateToArticle(activity, destination)
            is Router.Destination.Deeplink -> navigateToDeeplink(activity, destination.url, destination.restrictToWhitelistedDomains)
            is Router.Destination.Browser -> navigateToBrowser(activity, destination.url)
            is Router.Destination.Podcast -> navigateToPodcast(activity, destination.podcastId)
            is Router.Destination.Game -> navigateToGameOverlay(activity, destination.gameOverlay, destination.params)
            is Router.Destination.PayWall -> navigateToPayWall(activity, destination.contentType)
            is Router.Destination.PushSettings -> navigateToPush(activity)
            is Router.Destination.Feedback -> navigateToFeedback(activity, destination.formId, destination.title)
            is Router.Destination.Dossier -> navigateToDossier(activity, destination.dossierUrl)
            is Router.Destination.InAppReview -> navigateToInAppReview(activity)
            is Router.Destination.MyEnvironment -> navigateToMyEnvironment(activity, destination.title)
            is Router.Destination.ClassicPaper -> navigateToClassicNewspaper(activity, destination.classicPaperId, destination.classicPaperDate)
            is Router.Destination.Home -> navigateToMainActivity(activity)
        }
    }

    /**
     * Started with a plain intent and no flags, so MainActivity is pushed on top of the current
     * task.
     */
    private fun navigateToMainActivity(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    private fun navigateBack(activity: Activity) {
        // A plain Activity has no support fragment manager, so Back does nothing for activities
        // that are not AppCompatActivity.
        if (activity !is AppCompatActivity) return
        activity.supportFragmentManager.popBackStack()
    }

    private fun navigateToShare(activity: Activity, data: ShareEvent.ViewData) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // shareTitle and shareMessage are functions of Resources, resolved against the
            // activity's resources. The title is used both as the subject and as the chooser
            // title.
            putExtra(Intent.EXTRA_SUBJECT, data.shareTitle.invoke(activity.resources))
            putExtra(Intent.EXTRA_TEXT, data.shareMessage.invoke(activity.resources))
        }
        activity.startActivity(Intent.createChooser(sendIntent, data.shareTitle.invoke(activity.resources)))
    }

    /**
     * Returns true only when it started the login screen; a logged-in user opens nothing and gets
     * false. redirectToDeeplink hands that value back to its caller. articleDestination is set
     * only from redirectToDeeplink, where it carries the URL that was intercepted.
     */
    private fun navigateToLogin(
        activity: Activity,
        onboardingFlow: Boolean,
        isLoggedIn: Boolean,
        articleDestination: String? = null,
        medium: LoginMedium
    ): Boolean {
        return if (!isLoggedIn) {
            activity.startActivity(
                OnboardingLoginInformationActivity.createIntent(
                    activity,
                    onboardingFlow,
                    articleDestination,
                    medium
                )
            )
            true
        } else {
            false
        }
    }

    private fun navigateToArticle(activity: Activity, article: Router.Destination.Article) {
        activity.startActivity(ArticlePagerActivity.createIntent(activity, article.destination))
    }

    private fun navigateToSettings(activity: Activity) {
        SettingsActivity.openMenu(activity)
    }

    /**
     * A null title falls back to the logo toolbar, and a null formId is passed on as an empty
     * string.
     */
    private fun navigateToFeedback(activity: Activity, formId: String?, title: String?) {
        FeedbackActivity.openFeedbackForm(
            activity,
            title?.let { FeedbackToolbarContent.Title(it) } ?: FeedbackToolbarContent.Logo,
            formId.orEmpty()
        )
    }

    private fun navigateToPush(activity: Activity) {
        val intent = Intent(activity, PushSettingsActivity::class.java)
        // Tags the intent so the push settings screen knows it was opened from a deeplink.
        intent.setPushSettingsLocation(PushSettingsLocation.Deeplink)
        activity.startActivity(intent)
    }

    /**
     * A dossier is opened as ordinary web content with no title.
     */
    private fun navigateToDossier(activity: Activity, dossierUrl: String) {
        navigateToUrl(activity, dossierUrl)
    }

    private fun navigateToBrowser(activity: Activity, url: String) {
        // Uses the same browser call as the redirect path in redirectToDeeplink, but with the flag
        // set to true instead of false.
        webContentIntegration.runBrowser(activity, url, true)
    }

    /**
     * A null overlay opens nothing. The hub overlay opens the games hub, titled by the "title"
     * parameter.
     */
    private fun navigateToGameOverlay(activity: Activity, overlay: GameOverlay?, params: Map<String, String>) {
        // A null overlay returns silently without starting anything.
        if (overlay == null) return
        // Home is handled before the id lookups, so the Home branches in the when blocks below
        // never run. The hub title is read from params["title"] and may be null.
        if (overlay == GameOverlay.Home) return activity.startActivity(GamesHomeActivity.createIntent(activity, params["title"]))
        // Example: LegacyGenre("x") yields legacyGameId "x" and gameId null, so the V1 path runs.
        // GamePublication or GameDetails yields only gameId, so the V2 path runs.
        val legacyGameId: String? = when (overlay) {
            is GameOverlay.GamePublication -> null
            is GameOverlay.GameDetails -> null
            is GameOverlay.LegacyGenre -> {
                overlay.id
            }
            is GameOverlay.LegacyGame -> {
                overlay.id
            }
            GameOverlay.Home -> null
        }
        val gameId: String? = when (overlay) {
            is GameOverlay.GamePublication -> {
                overlay.gameId
            }
            is GameOverlay.GameDetails -> {
                overlay.gameId
            }
            is GameOverlay.LegacyGenre -> {
                null
            }
            is GameOverlay.LegacyGame -> {
                null
            }
            GameOverlay.Home -> null
        }
        when {
            // No overlay type sets both ids, so at most one of these branches can match.
            gameId != null -> {
                navigateToGameOverlayV2(activity, gameId, overlay, params)
            }
            legacyGameId != null -> {
                navigateToGameOverlayV1(activity, legacyGameId, overlay, params)
            }
            else -> {
                return
            }
        }
    }

    private fun navigateToInAppReview(activity: Activity) {
        inAppReviewRequester.request(activity)
    }

    private fun navigateToGameOverlayV1(activity: Activity, id: String, overlay: GameOverlay, params: Map<String, String>) {
        // Starts the overlay from a coroutine on the main dispatcher, so startActivity runs on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // LegacyGenre maps to a genre overlay id. Any other overlay that reaches this point
            // maps to a game overlay id.
            val overlayId = when (overlay) {
                is GameOverlay.LegacyGenre -> MCDPGGameOverlayId.Genre(id)
                else -> MCDPGGameOverlayId.Game(id)
            }
            activity.startActivity(getGameIntent(activity, overlayId, params))
        }
    }

    private fun getGameIntent(context: Context, id: MCDPGGameOverlayId, params: Map<String, String>): Intent {
        // The user id use case is invoked each time an intent is built, so the id is read at
        // navigation time, not at construction.
        return GameHelper.createGameOverlayIntent(context, id, params, getUserIdUseCase())
    }

    private fun navigateToGameOverlayV2(activity: Activity, gameId: String, overlay: GameOverlay, params: Map<String, String>) {
        // Only GamePublication carries a publication id. GameDetails opens the same details screen
        // with a null publication.
        val publicationId = when (overlay) {
            is GameOverlay.GamePublication -> overlay.publicationId
            is GameOverlay.LegacyGenre -> {
                null
            }
            is GameOverlay.LegacyGame -> {
                null
            }
            is GameOverlay.GameDetails -> {
                null
            }
            GameOverlay.Home -> null
        }
        // The params map is copied into a HashMap before it is handed to the intent factory.
        activity.startActivity(GameDetailsActivity.createIntent(activity, gameId, publicationId, HashMap(params)))
    }

    private fun navigateToPayWall(activity: Activity, type: PayWallContentType) {
        activity.startActivity(PayWallActivity.createIntent(activity, type))
    }

    private fun navigateToPodcast(activity: Activity, podcastId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // The podcast id is first resolved to an McId. A Failure result becomes null.
            val mcid = when (val result = MCDPGMcIdProvider.getInstance().getMcId(podcastId)) {
                is MCDPGMcIdResult.Failure -> null
                is MCDPGMcIdResult.Success -> result.id
            }
            // If no McId is found, the player opens with the raw podcastId and the paywall check
            // is skipped.
            if (mcid == null) {
                activity.startActivity(getPodcastIntent(podcastId))
                return@launch
            }
            // Example: if the lookup returns "m1" and the repository reports Available, the user
            // sees the paywall for Podcast("m1"). Any other state opens the player for "m1".
            val podcast = PayWallConfiguration.Podcast(mcid)
            // A missing user id is sent to the paywall repository as an empty string.
            val userId = getUserIdUseCase().orEmpty()
            when (
                payWallRepository.getPayWalls(
                    payWallConfiguration = podcast,
                    userId = userId,
                    useDarkMode = isDarkModeEnabled()
                )
            ) {
                is PayWallState.Available -> {
                    navigateToPayWall(activity, PayWallContentType.Podcast(mcid))
                }
                else -> {
                    activity.startActivity(getPodcastIntent(mcid))
                }
            }
        }
    }

    /**
     * Builds the player intent with the player not opened initially and the default playback mode.
     */
    private fun getPodcastIntent(podcastId: String): Intent {
        return MCDPGAudioIntentFactory.create()
            .createPodcastIntent(
                mcId = podcastId,
                playerOpenedInitially = false,
                playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.default
            )
    }

    private fun navigateToMyEnvironment(activity: Activity, title: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // The external URL is fetched inside the coroutine and then opened as in-app web
            // content under the given title.
            val uri = myEnvironmentRepo.fetchMyEnvironmentExternalUrl()
            navigateToUrl(activity, uri.toString(), title)
        }
    }

    private fun navigateToUrl(activity: Activity, url: String, title: String? = null) {
        // Logs the requested URL before the web screen is started.
        Tolbaaken.d("navigateToUrl: $url")
        // The web screen reports redirects through this lambda. Its result is redirectToDeeplink's
        // Boolean, with the whitelist restriction left at its default of true.
        webContentIntegration.startActivity(activity, url, title) { redirectUrl ->
            redirectToDeeplink(activity, redirectUrl)
        }
    }

    private fun navigateToDeeplink(activity: Activity, url: String, restrictToWhitelistedDomains: Boolean) {
        // The URL is classified first. If it maps to a plain Url destination, it is shown in-app
        // as web content; otherwise it goes to redirectToDeeplink with the caller's restriction
        // flag.
        if (deeplinkDestinationConverter.toDestination(url.toUri()) is Router.Destination.Url) {
            navigateToUrl(activity, url)
        } else {
            redirectToDeeplink(activity, url, restrictToWhitelistedDomains)
        }
    }

    private fun navigateToUpdateApp(activity: Activity) {
        // The store URL is a string-resource prefix followed by a fixed package name.
        val appName = activity.applicationContext.getString(R.string.app_update_url_prefix) + "be.pellatix.android.news.mobilepa"
        // These flags start the view intent in a new task, reset that task if needed and clear
        // activities above an existing instance.
        val intent = Intent(Intent.ACTION_VIEW, appName.toUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
    }

    private fun navigateToClassicNewspaper(activity: Activity, classicPaperId: String, classicPaperDate: String) {
        activity.startActivity(ClassicPaperActivity.createIntent(activity, classicPaperId, classicPaperDate))
    }

    /**
     * Returns true when the URL was handled here, either in-app or in a browser, and false when
     * nobody picked it up. Edition, NetBinnen and Search return true without starting anything.
     * Undefined and PushSettings skip the mapping and fall through to the external-URL check
     * below.
     */
    private fun redirectToDeeplink(activity: Activity, url: String, restrictToWhitelistedDomains: Boolean = true): Boolean {
        when (val deeplink = deeplinkDestinationConverter.toDeeplink(url.toUri())) {
            is Deeplink.Undefined -> Unit
            Deeplink.StaticDeeplink.PushSettings -> Unit
            is Deeplink.Edition -> return true
            Deeplink.NetBinnen -> return true
            Deeplink.Search -> return true
            else -> {
                when (val destination = deeplinkDestinationConverter.toDestination(deeplink)) {
                    // Both a missing destination and a plain Url destination report false, so the
                    // URL is not taken over here.
                    null -> return false
                    is Router.Destination.Url -> return false
                    is Router.Destination.Login -> {
                        // For login, the result is navigateToLogin's own value, so an already
                        // logged-in user gets false. The intercepted URL is passed along as the
                        // article destination.
                        return navigateToLogin(
                            activity = activity,
                            onboardingFlow = false,
                            isLoggedIn = destination.isLoggedIn,
                            articleDestination = url,
                            medium = LoginMedium.OTHER
                        )
                    }
                    else -> navigateTo(activity, destination)
                }
                // Any other destination has been opened through navigateTo and is reported as
                // handled.
                return true
            }
        }

        // For external url we only redirect known safe domains
        val httpUrl = url.toHttpUrlOrNull()
        val shouldRedirect = !restrictToWhitelistedDomains || httpUrl == null ||
            apiHostResolver.whitelistedWebDomains().any { it == httpUrl.host }
        Tolbaaken.d("WV: Redirect.shouldInterceptRequest:$shouldRedirect $url")
        if (shouldRedirect) {
            // Allowed urls get a browser intent for the user to choose to handle the url
            Tolbaaken.d("WV: Redirecting to browser: $url")
            // Hands the URL to the browser with the flag set to false, unlike navigateToBrowser.
            webContentIntegration.runBrowser(activity, url, false)
        }
        // The result tells the caller whether the URL was passed to the browser.
        return shouldRedirect
    }
}
