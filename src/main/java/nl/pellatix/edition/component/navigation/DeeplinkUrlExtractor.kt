/*
 * Each marker class at the end only selects an overload: every fromUri is a member extension on
 * one of them. It can be called only where a DeeplinkUrlExtractor is in scope as a receiver. Most
 * kinds return a fixed Deeplink or wrap the whole URI string. Edition, article and game links are
 * parsed, and that parsing relies on the URI already matching its pattern in DeeplinkMatcher.
 */
package nl.pellatix.edition.component.navigation

import android.net.Uri
import javax.inject.Inject
import nl.pellatix.edition.domain.eom.EditionDeeplink
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.GameOverlay

/**
 * Reads the [Deeplink] of a URI that the [DeeplinkMatcher] matched; one extractor per kind.
 */
class DeeplinkUrlExtractor @Inject constructor() {
    /**
     * The fixed kinds ignore the uri, because the path carries nothing beyond the kind.
     */
    fun HomeDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.StaticDeeplink.Home
    fun LoginDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.Login
    fun PushDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.StaticDeeplink.PushSettings
    fun KijkVerderDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.KijkVerder(uri.toString())
    fun AstroOrakelDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.AstroOrakel(uri.toString())
    fun EndOfYearReviewDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.EndOfYearReview(uri.toString())
    fun DossierDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.Dossier(uri.toString())
    fun AuthorDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.Author(uri.toString())
    fun NetBinnenDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.NetBinnen
    fun SearchDeeplinkExtractor.fromUri(uri: Uri) = Deeplink.Search

    /**
     * When EditionDeeplink.fromUri returns null, the safe call gives a null editionId.
     */
    fun EditionDeeplinkExtractor.fromUri(uri: Uri) =
        Deeplink.Edition(EditionNavigationArgs(EditionDeeplink.fromUri(uri)?.editionId))

    /** "/a-b123" gives 123, "/section/title~b456" gives 456; a "momentId" query parameter opens a live-blog moment. */
    fun ArticleDetailDeeplinkExtractor.fromUri(uri: Uri): Deeplink.ArticleDetail {
        // last() throws on an empty path, which the article pattern rules out.
        val last = uri.pathSegments.last()
        // One segment means the "a-b<id>" form, otherwise the "~b<id>" form. If the delimiter is
        // missing, substringAfter returns the whole segment.
        val articleId = if (uri.pathSegments.size == 1) last.substringAfter("-b") else last.substringAfter("~b")
        return Deeplink.ArticleDetail(articleId, uri.getQueryParameter("momentId"))
    }

    /** "/games/<game>/<publication>", "/games/<game>", or the legacy "/game/<id>" and "/genre/<id>"; the query is handed on. */
    fun GameDeeplinkExtractor.fromUri(uri: Uri): Deeplink.Game {
        val segments = uri.pathSegments
        val overlay = when {
            // segments[1] exists because each game pattern requires a segment after the first one.
            segments[0] == "genre" -> GameOverlay.LegacyGenre(segments[1])
            segments[0] == "game" -> GameOverlay.LegacyGame(segments[1])
            // "/games/x/y" has 3 segments and gives GamePublication("x", "y"). "/games/x" has 2
            // segments and gives GameDetails("x").
            segments.size > 2 -> GameOverlay.GamePublication(segments[1], segments[2])
            else -> GameOverlay.GameDetails(segments[1])
        }
        // Each query name maps to its first value. A null value becomes an empty string.
        return Deeplink.Game(overlay, uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() })
    }
}

/**
 * These classes have no state and serve only as receivers that pick the matching fromUri.
 */
class HomeDeeplinkExtractor
class LoginDeeplinkExtractor
class PushDeeplinkExtractor
class KijkVerderDeeplinkExtractor
class AstroOrakelDeeplinkExtractor
class EndOfYearReviewDeeplinkExtractor
class DossierDeeplinkExtractor
class AuthorDeeplinkExtractor
class EditionDeeplinkExtractor
class ArticleDetailDeeplinkExtractor
class GameDeeplinkExtractor
class NetBinnenDeeplinkExtractor
class SearchDeeplinkExtractor
