/*
 * Turns an incoming Uri into a Deeplink, and a Deeplink into a router destination. toDeeplink
 * tries a fixed sequence of matcher types, each paired with an extractor of the same kind that
 * builds the Deeplink; a Uri that no matcher accepts becomes Deeplink.Undefined. toDestination
 * then maps the supported deeplink kinds to Router.Destination values and returns null for the
 * rest, so a caller can tell which links lead somewhere.
 */
package nl.pellatix.edition.component.navigation

import android.net.Uri
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.navigation.DeeplinkDestinationConverter
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.Deeplink

internal class DeeplinkDestinationConverterImpl(
    private val deeplinkMatcher: DeeplinkMatcher,
    private val deeplinkUrlExtractor: DeeplinkUrlExtractor,
    private val isLoggedInUseCase: IsLoggedInUseCase,
) : DeeplinkDestinationConverter {
    /**
     * The matchesUri calls resolve in deeplinkMatcher's scope and the fromUri calls resolve in
     * deeplinkUrlExtractor's scope, so these two objects supply the behaviour for the per-kind
     * classes.
     */
    override fun toDeeplink(uri: Uri): Deeplink = with(deeplinkMatcher) {
        // Branches are tried from top to bottom and the first match wins, so a Uri that two
        // matchers accept gets the earlier kind; moving a branch can change which Deeplink a Uri
        // yields.
        when {
            HomeDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                HomeDeeplinkExtractor().fromUri(uri)
            }

            LoginDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                LoginDeeplinkExtractor().fromUri(uri)
            }

            PushDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                PushDeeplinkExtractor().fromUri(uri)
            }

            KijkVerderDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                KijkVerderDeeplinkExtractor().fromUri(uri)
            }

            AstroOrakelDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                AstroOrakelDeeplinkExtractor().fromUri(uri)
            }

            EndOfYearReviewDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                EndOfYearReviewDeeplinkExtractor().fromUri(uri)
            }

            DossierDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                DossierDeeplinkExtractor().fromUri(uri)
            }

            AuthorDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                AuthorDeeplinkExtractor().fromUri(uri)
            }

            EditionDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                EditionDeeplinkExtractor().fromUri(uri)
            }

            ArticleDetailDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                ArticleDetailDeeplinkExtractor().fromUri(uri)
            }

            GameDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                GameDeeplinkExtractor().fromUri(uri)
            }

            NetBinnenDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                NetBinnenDeeplinkExtractor().fromUri(uri)
            }

            SearchDeeplinkMatcher().matchesUri(uri) -> with(deeplinkUrlExtractor) {
                SearchDeeplinkExtractor().fromUri(uri)
            }

            else -> Deeplink.Undefined(uri)
        }
    }

    /**
     * Any deeplink kind without a branch here, including Undefined, gives null. For Login,
     * isLoggedInUseCase is queried at the moment of conversion, so the destination reflects the
     * login state at that time rather than when the link arrived.
     */
    override fun toDestination(deeplink: Deeplink): Router.Destination? = when (deeplink) {
        is Deeplink.StaticDeeplink.Home -> Router.Destination.Home
        Deeplink.StaticDeeplink.PushSettings -> Router.Destination.PushSettings
        is Deeplink.ArticleDetail -> Router.Destination.Article(deeplink.toArticleDestination())
        is Deeplink.Login -> Router.Destination.Login(
            onboardingFlow = false,
            isLoggedIn = isLoggedInUseCase(),
            loginMedium = LoginMedium.OTHER,
        )

        is Deeplink.AstroOrakel -> Router.Destination.Url(deeplink.url)
        is Deeplink.EndOfYearReview -> Router.Destination.Url(deeplink.url)
        is Deeplink.Game -> Router.Destination.Game(deeplink.gameOverlay, deeplink.params)
        is Deeplink.Author -> Router.Destination.Url(deeplink.url)
        is Deeplink.KijkVerder -> Router.Destination.Url(deeplink.url)
        is Deeplink.Dossier -> Router.Destination.Dossier(deeplink.dossierUrl)
        else -> null
    }

    /**
     * A live-blog moment is chosen only when the deeplink carries a momentId: with momentId null,
     * article A gives Default(A); with momentId M it gives LiveBlogMoment(A, M).
     */
    private fun Deeplink.ArticleDetail.toArticleDestination(): ArticleDestination {
        // Copying the property into a local lets the compiler smart-cast it to non-null in the
        // else branch.
        val momentId = momentId
        return if (momentId == null) {
            ArticleDestination.Default(articleId)
        } else {
            ArticleDestination.LiveBlogMoment(articleId, momentId)
        }
    }
}
