package nl.pellatix.edition.article.presentation

import android.app.AlertDialog
import android.content.Context
import java.net.InetAddress
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The article pager as the router opens it, with the app's Hilt graph, against the article API on a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ArticlePagerActivityTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val singletons = listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository)

    @After
    fun tearDown() {
        singletons.forEach { it.clearInstance() }
        server.shutdown()
    }

    private fun open(): ActivityController<ArticlePagerActivity> {
        singletons.forEach { it.clearInstance() }
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        app.getSharedPreferences("FeatureTogglePrefs", Context.MODE_PRIVATE).edit().putBoolean("text_to_speech", true).commit()
        server.enqueue(
            MockResponse().setBody(
                """
                {"url":"https://x.test/~a1/","hasLiveBlog":false,"styleVariant":"DEFAULT",
                 "header":{"blockId":"h","title":"Storm op zee"},
                 "publication":{"publicationId":"p-a1","shortId":"a1"},
                 "textToSpeech":{"articleUrn":"urn:a1","articleUrl":"https://x.test/a1","title":"Luister"},
                 "body":[{"blockType":"PARAGRAPH","blockId":"b1","content":"Golven van tien meter"},
                  {"blockType":"READ_MORE","blockId":"b2","editorialTips":[{"shortId":"t1","title":"Tip","url":"https://x.test/t1"}]}]}
                """,
            ),
        )
        val intent = ArticlePagerActivity.createIntent(app, ArticleDestination.Default("a1"))
        return Robolectric.buildActivity(ArticlePagerActivity::class.java, intent).setup()
    }

    @Test
    fun `the routed article shows as the page, is tracked, listens through the audio player and closes on back`() {
        val controller = open()
        val activity = controller.get()
        val root = activity.window.decorView
        idleUntil { "Golven van tien meter" in laidOutTexts(root) }

        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(listOf("Storm op zee", "Golven van tien meter")))
        assertEquals("/article/a1", server.takeRequest().path)
        assertTrue(trackedEvents().any { it.name == "screen_view" && it.data["content_title"] == "Storm op zee" })

        click(root, "Voorlezen")
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(
            "nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity",
            shadowOf(activity).nextStartedActivity.component?.className,
        )

        click(root, "Tip")
        val tip = trackedEvents().single { it.name == "teaser_click" }
        assertEquals(listOf("t1", "1"), listOf(tip.data["teaser_content_id"], tip.data["teaser_position"]).map { "$it" })

        click(root, "Terug")
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        val leave = trackedEvents().single { it.name == "article_leave" }
        assertEquals(listOf("b2", "8", "8"), listOf(leave.data["last_element_id"], leave.data["last_element_index"], leave.data["element_total"]).map { "$it" })
    }

    @Test
    fun `a login while the article is open asks for consent again`() {
        ConsentManager(app).resetConsentChoices()
        open()
        idleUntil()
        assertEquals(null, ShadowDialog.getLatestDialog())

        AuthorizationRepository.getInstance(app).saveLoginIdentifier("pip-id-token")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
