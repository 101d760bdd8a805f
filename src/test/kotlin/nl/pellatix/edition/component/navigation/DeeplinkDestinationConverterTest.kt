/*
 * Checks how the deeplink converter reads URLs as deeplink kinds and maps those kinds to router
 * destinations. The converter comes from its module with the real matcher and URL extractor and a
 * logged-in use case backed by a stub repository. The stub's answer follows the loggedIn field, so
 * a test can switch the login state before converting.
 */
package nl.pellatix.edition.component.navigation

import android.net.Uri
import kotlinx.coroutines.flow.emptyFlow
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.GameOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkDestinationConverterTest {

    /**
     * The stub reads this on each isLoggedIn call; the second test sets it to true before reading
     * a login link.
     */
    private var loggedIn = false
    /**
     * Only isLoggedIn carries state; the other members return null, an empty flow or Unit.
     */
    private val auth = object : AuthRepository {
        override fun isLoggedIn() = loggedIn
        override fun getUserId(): String? = null
        override fun getEmailAddress(): String? = null
        override fun getAccessToken(): String? = null
        override fun observeLoggedInState() = emptyFlow<nl.pellatix.edition.identity.domain.model.LoggedInState>()
        override suspend fun logout() = Unit
    }
    private val converter = DeeplinkModule.provideDeeplinkDestinationConverter(DeeplinkMatcher(), DeeplinkUrlExtractor(), IsLoggedInUseCase(auth))

    /**
     * Parses the URL and reads it as a deeplink; toDestination then takes that deeplink.
     */
    private fun read(url: String) = converter.toDeeplink(Uri.parse(url))

    @Test
    fun linksAreReadAsTheirKindAndOpenTheirDestination() {
        // The root path is read as Home.
        assertEquals(Deeplink.StaticDeeplink.Home, read("https://www.example.invalid/"))
        // The article id is 123, taken from the ~b123 ending of the path segment, and the moment
        // id 9 is taken from momentId; the trailing slash is accepted.
        assertEquals(Deeplink.ArticleDetail("123", "9"), read("https://www.example.invalid/binnenland/een-titel~b123/?momentId=9"))
        // With no momentId, the article deeplink for 456 carries only its id.
        assertEquals(Deeplink.ArticleDetail("456"), read("https://www.example.invalid/a-b456"))
        assertEquals(Deeplink.Edition(EditionNavigationArgs("e1")), read("https://www.example.invalid/editie/id/e1"))
        // The game and publication come from the path, and the query level=2 is kept as a map.
        assertEquals(Deeplink.Game(GameOverlay.GamePublication("sudoku", "p7"), mapOf("level" to "2")), read("https://www.example.invalid/games/sudoku/p7?level=2"))
        assertEquals(Deeplink.Search, read("https://www.example.invalid/zoeken"))

        // With a moment id, the article destination is the live blog moment.
        assertEquals(
            Router.Destination.Article(ArticleDestination.LiveBlogMoment("123", "9")),
            converter.toDestination(read("https://www.example.invalid/binnenland/een-titel~b123?momentId=9"))
        )
        // A dossier destination keeps the whole URL.
        assertEquals(Router.Destination.Dossier("https://www.example.invalid/dossier/verkiezingen"), converter.toDestination(read("https://www.example.invalid/dossier/verkiezingen")))
        // the app's tabs show these themselves
        assertNull(converter.toDestination(read("https://www.example.invalid/net-binnen")))
    }

    @Test
    fun aLoginLinkKnowsWhetherTheUserIsLoggedInAndAnUnknownLinkStaysAsItIs() {
        // Set before converting, so the login destination reports a logged-in user.
        loggedIn = true
        assertEquals(true, (converter.toDestination(read("https://www.example.invalid/login")) as Router.Destination.Login).isLoggedIn)
        // A path the matcher does not know is read as Undefined holding the URI, and Undefined has
        // no destination.
        val unknown = Uri.parse("https://www.example.invalid/over-ons/colofon")
        assertEquals(Deeplink.Undefined(unknown), converter.toDeeplink(unknown))
        assertNull(converter.toDestination(Deeplink.Undefined(unknown)))
    }
}
