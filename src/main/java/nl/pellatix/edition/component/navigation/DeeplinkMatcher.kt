package nl.pellatix.edition.component.navigation

import android.net.Uri
import javax.inject.Inject
import nl.pellatix.edition.domain.eom.EditionDeeplink

/**
 * Tells which kind of app link a URI is, by its path (without a trailing slash). Each kind is one
 * [UriMatcher].
 */
class DeeplinkMatcher @Inject constructor() {
    fun UriMatcher.matchesUri(uri: Uri): Boolean = pathRegex.matches(uri.path.orEmpty().trimEnd('/'))
}

sealed class UriMatcher(val pathRegex: Regex)

class HomeDeeplinkMatcher : UriMatcher(Regex("(/home)?"))
class LoginDeeplinkMatcher : UriMatcher(Regex("/login"))
class PushDeeplinkMatcher : UriMatcher(Regex("/pushsettings"))
class KijkVerderDeeplinkMatcher : UriMatcher(Regex("/kijkverder(/.*)?"))
class AstroOrakelDeeplinkMatcher : UriMatcher(Regex("/astro-orakel(/.*)?"))
class EndOfYearReviewDeeplinkMatcher : UriMatcher(Regex("/jaaroverzicht(/.*)?"))
class DossierDeeplinkMatcher : UriMatcher(Regex("/dossier/.+"))
class AuthorDeeplinkMatcher : UriMatcher(Regex("/auteur/.+"))
class EditionDeeplinkMatcher : UriMatcher(
    Regex("${EditionDeeplink.EditionIdDeeplink.regex.pattern}|${EditionDeeplink.EditionMobileDeeplink.regex.pattern}")
)
/** An article: one segment "a-b<id>" (or fs, ts, ls, es, cs), or a last segment "<title>~b<id>". */
class ArticleDetailDeeplinkMatcher : UriMatcher(Regex("/(fs|ts|ls|es|a|cs)-b[^/]+|/.+/[^/~]*~b[^/~]+"))
class GameDeeplinkMatcher : UriMatcher(Regex("/games/[^/]+(/[^/]+)?|/(game|genre)/[^/]+"))
class NetBinnenDeeplinkMatcher : UriMatcher(Regex("/net-binnen"))
class SearchDeeplinkMatcher : UriMatcher(Regex("/zoeken"))
