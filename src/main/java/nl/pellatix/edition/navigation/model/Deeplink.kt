package nl.pellatix.edition.navigation.model

import android.net.Uri

/**
 * A link the app can open, as read by the DeeplinkDestinationConverter.
 */
sealed class Deeplink {

    /** Deeplinks without data. */
    sealed class StaticDeeplink : Deeplink() {
        data object Home : StaticDeeplink()
        data object PushSettings : StaticDeeplink()
    }

    data class ArticleDetail(val articleId: String, val momentId: String? = null) : Deeplink()
    data object Login : Deeplink()
    data class AstroOrakel(val url: String) : Deeplink()
    data class EndOfYearReview(val url: String) : Deeplink()
    data class KijkVerder(val url: String) : Deeplink()
    data class Author(val url: String) : Deeplink()
    data class Dossier(val dossierUrl: String) : Deeplink()
    data class Game(val gameOverlay: GameOverlay?, val params: Map<String, String> = emptyMap()) : Deeplink()
    data class Edition(val navigationArgs: EditionNavigationArgs) : Deeplink()
    data object NetBinnen : Deeplink()
    data object Search : Deeplink()

    /** A link that no matcher knows; it keeps the link. */
    data class Undefined(val uri: Uri) : Deeplink()
}
