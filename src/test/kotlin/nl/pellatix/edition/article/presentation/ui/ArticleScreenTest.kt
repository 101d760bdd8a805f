/*
 * Composes the article screen in a bare Hilt activity, with no-op callbacks, against one article
 * served by a local mock server. The screen builds its own view model from the page identifier, so
 * the queued JSON alone decides what is shown. The test checks the header's label, title, intro,
 * byline and date above the body blocks, and that clicking the follow button flips it to its
 * unfollow label.
 */
package nl.pellatix.edition.article.presentation.ui

import android.Manifest
import androidx.activity.compose.setContent
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.darkmodesettings.DarkModeSettingsActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The article page as the pager shows it, with its view model from the app's Hilt graph, against
 * the article API on a local server: the brand header (title, byline with the author and the
 * follow button) above the body blocks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ArticleScreenTest {

    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the page shows the header with its author, whom the reader can follow, above the body`() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before composing, since following an author, who carries a notificationUrn,
        // relates to notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Must be set before the screen's view model is built during composition, so its request
        // goes to the mock server.
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        server.enqueue(
            MockResponse().setBody(
                """
                {"url":"https://x.test/~a1/","hasLiveBlog":false,"styleVariant":"DEFAULT",
                 "header":{"blockId":"h","title":"Het kabinet valt","intro":"Een korte inleiding","label":"Politiek",
                   "authorByline":{"profileBylines":[{"firstName":"Anna","lastName":"Jansen","urlPath":"/auteur/anna",
                     "notificationUrn":"urn:author:anna"}]}},
                 "publication":{"publicationId":"p-a1","shortId":"a1","displayPublicationDateTime":"2024-05-01T10:00:00Z"},
                 "body":[{"blockType":"PARAGRAPH","blockId":"b1","content":"De eerste alinea"},
                         {"blockType":"SUB_HEADER","blockId":"b2","content":"Een tussenkop"}]}
                """,
            ),
        )
        val activity = Robolectric.buildActivity(DarkModeSettingsActivity::class.java).setup().get()
        activity.setContent {
            // The brand passed to the theme decides which header the page shows.
            AppTheme(brand = DpgBrand.Volkskrant) {
                ArticleScreen(
                    articlePageIdentifier = ArticlePageIdentifier.Default("a1", ArticleInteractionType.Tap, ArticleSource.DEFAULT),
                    onBookmarkOnboardingViewState = {},
                    onNavigationEvent = {},
                    onPagerInteraction = {},
                    onPayWallEvent = {},
                    onToolbarState = {},
                    setBookmarkOnboardingListener = {},
                    setOnFontScaleListener = {},
                    setToolbarActionListener = {},
                    onTextToSpeechCoachmarkViewState = {},
                    setTextToSpeechCoachmarkListener = {},
                )
            }
        }
        val view = activity.window.decorView
        // Waits for the last body block, which is laid out only after the response has been
        // mapped.
        idleUntil { "Een tussenkop" in laidOutTexts(view) }

        // Texts are joined with | so each expected string is matched as a substring, and a failing
        // message lists everything shown.
        val shown = laidOutTexts(view).joinToString("|")
        // 1 mei 2024 is displayPublicationDateTime 2024-05-01T10:00:00Z shown as a Dutch date;
        // Anna Jansen joins the byline's first and last name.
        listOf("Politiek", "Het kabinet valt", "Een korte inleiding", "Anna Jansen", "1 mei 2024", "Volg auteur", "De eerste alinea", "Een tussenkop")
            .forEach { assertTrue("$it in $shown", it in shown) }

        click(view, "Volg auteur")
        // After the click the follow button's label changes to Auteur ontvolgen.
        idleUntil { "Auteur ontvolgen" in laidOutTexts(view) }
        assertTrue(laidOutTexts(view).joinToString("|"), "Auteur ontvolgen" in laidOutTexts(view))
    }
}
