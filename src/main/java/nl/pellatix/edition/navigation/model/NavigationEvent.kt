/*
 * Lists every navigation request a screen can raise. The hierarchy is sealed, so a when expression
 * over it must cover each case.
 */
package nl.pellatix.edition.navigation.model

import nl.pellatix.edition.identity.domain.model.LoginMedium

/**
 * What a screen asks the app to open; MainActivity.onNavigationEvent turns each into a route or a
 * Router destination.
 */
sealed class NavigationEvent {
    /**
     * Data objects are single instances, so these events compare equal by type alone.
     */
    data object Back : NavigationEvent()
    data object Close : NavigationEvent()
    data object Search : NavigationEvent()
    data object Settings : NavigationEvent()
    data object UpdateApp : NavigationEvent()
    data object InAppReview : NavigationEvent()
    data object PushPermission : NavigationEvent()
    data object PushSettings : NavigationEvent()
    data object Today : NavigationEvent()
    data object Home : NavigationEvent()
    data object JustIn : NavigationEvent()
    data object Popular : NavigationEvent()
    data object Specials : NavigationEvent()
    data object Sections : NavigationEvent()
    data object TvGuide : NavigationEvent()
    data object Bookmarks : NavigationEvent()
    /**
     * Carries nothing, for a request that no other case fits.
     */
    data object Unknown : NavigationEvent()
    data class Url(val url: String) : NavigationEvent()
    /**
     * Holds only the link. Router.Destination.Deeplink also needs a domain-restriction flag.
     */
    data class Deeplink(val url: String) : NavigationEvent()
    data class Dossier(val url: String) : NavigationEvent()
    data class Feedback(val formId: String?) : NavigationEvent()
    /**
     * Like Router.Destination.Login, but without the onboarding flag.
     */
    data class Login(val isLoggedIn: Boolean, val loginMedium: LoginMedium) : NavigationEvent()
    data class Overview(val encodedUrlPath: String, val title: String) : NavigationEvent()
    data class Edition(val navigationArgs: EditionNavigationArgs) : NavigationEvent()
    data class Articles(val destination: ArticleDestination) : NavigationEvent()
    /**
     * Same fields as Router.Destination.Game and Deeplink.Game, so overlay and params can pass
     * through unchanged.
     */
    data class Game(val gameOverlay: GameOverlay?, val params: Map<String, String> = emptyMap()) : NavigationEvent()
    data class Podcast(val id: String) : NavigationEvent()
    data class ClassicPaper(val classicPaperId: String, val classicPaperDate: String) : NavigationEvent()
    /**
     * Titles are optional here but required in FeedType's FeedList and FeedSection, so a null
     * title has to be replaced when mapping to FeedType.
     */
    data class FeedList(val listPath: String, val title: String? = null) : NavigationEvent()
    data class FeedSection(val sectionPath: String, val title: String? = null) : NavigationEvent()
}
