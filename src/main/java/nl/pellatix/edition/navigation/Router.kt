/*
 * Declares the app's single navigation call and the closed set of destinations it accepts. Screens
 * pick a Destination and hand it to navigateTo together with the current activity.
 */
package nl.pellatix.edition.navigation

import android.app.Activity
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.GameOverlay
import nl.pellatix.edition.navigation.model.PayWallContentType
import nl.pellatix.edition.navigation.model.ShareEvent

/**
 * Opens the app's destinations from any screen (RouterImpl).
 */
interface Router {

    fun navigateTo(activity: Activity, destination: Destination)

    /**
     * Objects are destinations without data. Data classes carry what their target needs and
     * compare equal by those values.
     */
    sealed class Destination {
        data object Back : Destination()
        data class Url(val url: String, val title: String? = null) : Destination()
        data object UpdateApp : Destination()
        data object Settings : Destination()
        data class Share(val shareViewData: ShareEvent.ViewData) : Destination()
        // Carries the current login state and where the login started, next to whether it is part
        // of onboarding.
        data class Login(val onboardingFlow: Boolean, val isLoggedIn: Boolean, val loginMedium: LoginMedium) : Destination()
        data class Article(val destination: ArticleDestination) : Destination()
        data class Deeplink(val url: String, val restrictToWhitelistedDomains: Boolean) : Destination()
        data class Browser(val url: String) : Destination()
        data class Podcast(val podcastId: String) : Destination()
        // A null overlay is allowed, and params default to an empty map.
        data class Game(val gameOverlay: GameOverlay?, val params: Map<String, String> = emptyMap()) : Destination()
        data class PayWall(val contentType: PayWallContentType) : Destination()
        data object PushSettings : Destination()
        data class Feedback(val formId: String?, val title: String? = null) : Destination()
        data class Dossier(val dossierUrl: String) : Destination()
        data object InAppReview : Destination()
        data class MyEnvironment(val title: String) : Destination()
        // Both values are plain strings, the date included, so their format is up to the caller.
        data class ClassicPaper(val classicPaperId: String, val classicPaperDate: String) : Destination()
        data object Home : Destination()
    }
}
