/*
 * Drives the article pager activity end to end under Robolectric, with a local mock HTTP server
 * standing in for the article and live-blog API. Before each activity is built, the test clears
 * the three repository singletons and points the API host at the server, so the activity's
 * requests reach the server's queue or dispatcher. open() does this, queues one article body and
 * builds the activity from the router's intent. The tests then wait with idleUntil for laid-out
 * texts, click controls by their visible text, and check tracked events, started activities and
 * dialogs.
 */
package nl.pellatix.edition.article.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.InetAddress
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.push.OnboardingRepository
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.main.MainActivity
import nl.pellatix.edition.ui.main.ShadowAvailablePlayServices
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Bound to the loopback address on port 0, so a free port is picked; server.url("/") later
     * yields the real base URL. JUnit makes a new instance per test, so each test gets its own
     * started server, shut down in tearDown.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Repositories held as process-wide singletons; clearing them keeps one test's cached state
     * from reaching the next.
     */
    private val singletons = listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository)

    @After
    fun tearDown() {
        // Cleared again after the test, so later tests in the same Robolectric process also start
        // from empty singletons.
        singletons.forEach { it.clearInstance() }
        server.shutdown()
    }

    /**
     * Order matters: the singletons are cleared and the host is set before the activity is built,
     * so repositories created during setup() read the mock server's URL. The single queued
     * response answers the first request, which the first test checks is /article/a1.
     */
    private fun open(): ActivityController<ArticlePagerActivity> {
        singletons.forEach { it.clearInstance() }
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        // commit() writes synchronously, so the text-to-speech toggle is on before the activity
        // reads it; the Voorlezen control clicked later relies on it.
        app.getSharedPreferences("FeatureTogglePrefs", Context.MODE_PRIVATE).edit().putBoolean("text_to_speech", true).commit()
        // Two body blocks: a paragraph, and a read-more block with one tip whose shortId t1 the
        // teaser_click event reports.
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
        // setup() takes the activity through create, start, resume and visible before the test
        // starts waiting.
        return Robolectric.buildActivity(ArticlePagerActivity::class.java, intent).setup()
    }

    @Test
    fun `the routed article shows as the page, is tracked, listens through the audio player and closes on back`() {
        val controller = open()
        val activity = controller.get()
        val root = activity.window.decorView
        // The paragraph text only appears after the response is fetched and mapped, so the test
        // waits for it before asserting.
        idleUntil { "Golven van tien meter" in laidOutTexts(root) }

        // The message argument prints every laid-out text if the header title or the paragraph is
        // missing.
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(listOf("Storm op zee", "Golven van tien meter")))
        // takeRequest returns the first recorded request, the fetch for the routed id a1.
        assertEquals("/article/a1", server.takeRequest().path)
        // The screen_view event must carry the header title as content_title.
        assertTrue(trackedEvents().any { it.name == "screen_view" && it.data["content_title"] == "Storm op zee" })

        click(root, "Voorlezen")
        // Robolectric records started activities rather than launching them; the test waits until
        // one is recorded and checks that it is the auth gate activity, by class name.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(
            "nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity",
            shadowOf(activity).nextStartedActivity.component?.className,
        )

        click(root, "Tip")
        // single() fails if the click tracked no teaser_click or more than one.
        val tip = trackedEvents().single { it.name == "teaser_click" }
        // Both values are turned into strings, so the check holds whether the tracker stores the
        // position as a number or as text; the only tip is at position 1.
        assertEquals(listOf("t1", "1"), listOf(tip.data["teaser_content_id"], tip.data["teaser_position"]).map { "$it" })

        click(root, "Terug")
        // Terug is the back control; the test waits until it has finished the activity.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The article_leave event is read only after the lifecycle is driven through pause, stop
        // and destroy.
        controller.pause().stop().destroy()
        val leave = trackedEvents().single { it.name == "article_leave" }
        // The tracker counts 8 elements for this article, more than its two body blocks, and
        // reports the read-more block b2 as the last one reached, at index 8.
        assertEquals(listOf("b2", "8", "8"), listOf(leave.data["last_element_id"], leave.data["last_element_index"], leave.data["element_total"]).map { "$it" })
    }

    @Test
    fun `a login while the article is open asks for consent again`() {
        // Starts from no stored consent choices.
        ConsentManager(app).resetConsentChoices()
        open()
        idleUntil()
        // Before any login, no dialog has been shown.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // Saving a login identifier on the shared repository instance acts as the login; the open
        // activity must answer it with a consent dialog.
        AuthorizationRepository.getInstance(app).saveLoginIdentifier("pip-id-token")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // The cast fails if the latest dialog is not a platform AlertDialog.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    /**
     * JSON for one live-blog moment with a single paragraph whose block id is p plus the moment
     * id.
     */
    private fun moment(id: String, dateTime: String, text: String) =
        """{"id":"$id","dateTime":"$dateTime","content":[{"blockType":"PARAGRAPH","blockId":"p$id","content":"$text"}]}"""

    @Test
    @Config(shadows = [ShadowAvailablePlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun `a linked live blog offers its new moments, shows them on the button's click and adds the older ones`() {
        // Same preparation as open(), but nothing is queued, since the dispatcher below answers
        // every request.
        singletons.forEach { it.clearInstance() }
        ApiHostRepo.create(app).appBaseHost = server.url("/").toString()
        // Marks onboarding as seen before the main activity routes the link.
        OnboardingRepository.getInstance(app).setIsOnboardingShown(true)
        // Moments are listed newest first, m2 at 10:00 then m1 at 09:00; hasMoreMoments true is
        // what lets the older-updates button show.
        val liveBlog = """
            {"url":"https://x.test/~b123/","hasLiveBlog":true,"styleVariant":"DEFAULT","header":{"blockId":"h","title":"Storm live"},
             "publication":{"publicationId":"p-b123","shortId":"b123"},
             "body":[{"blockType":"LIVE_BLOG","blockId":"lb","liveBlogId":"L","hasMoreMoments":true,
               "moments":[${moment("m2", "2024-01-01T10:00:00Z", "Windkracht tien")},${moment("m1", "2024-01-01T09:00:00Z", "Code rood")}]}]}
        """
        // Requests are answered by path and query rather than by queue order, so the count,
        // new-moment and older-moment calls can come in any order.
        server.dispatcher = object : Dispatcher() {
            // the count since the newest moment shown: 2 after 10:00, none after the new ones
            override fun dispatch(request: RecordedRequest): MockResponse = request.requestUrl!!.let { url ->
                when {
                    url.encodedPath.startsWith("/article/") -> MockResponse().setBody(liveBlog)
                    url.encodedPath == "/liveblog/L/moments/count" ->
                        MockResponse().setBody("""{"amount":${if (url.queryParameter("since") == "2024-01-01T10:00:00Z") 2 else 0}}""")
                    // New moments after m2's 10:00 come back newest first: m4 at 11:30, then m3 at
                    // 11:00.
                    url.encodedPath == "/liveblog/L/moments" && url.queryParameter("since") == "2024-01-01T10:00:00Z" -> MockResponse().setBody(
                        """{"liveBlogId":"L","hasMoreMoments":true,"moments":[${moment("m4", "2024-01-01T11:30:00Z", "Dijk houdt stand")},${moment("m3", "2024-01-01T11:00:00Z", "Veerboot vaart niet")}]}""",
                    )
                    // Older moments are asked for with before set to the oldest shown moment, m1
                    // at 09:00; this reply has no hasMoreMoments.
                    url.encodedPath == "/liveblog/L/moments" && url.queryParameter("before") == "2024-01-01T09:00:00Z" ->
                        MockResponse().setBody("""{"liveBlogId":"L","moments":[${moment("m0", "2024-01-01T08:00:00Z", "Het KNMI waarschuwt")}]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // A web link ending in ~b123, handed to the main activity, which must route it on to the
        // pager.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.invalid/binnenland/storm-live~b123"), app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        // The recorded intent is built into a real pager activity, because Robolectric does not
        // launch it by itself.
        val root = Robolectric.buildActivity(ArticlePagerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().window.decorView

        // The button text carries the count 2 that the server returns for since=10:00.
        idleUntil { laidOutTexts(root).containsAll(listOf("Windkracht tien", "Code rood", "Nieuwe updates (2)")) }

        click(root, "Nieuwe updates (2)")
        idleUntil { "Dijk houdt stand" in laidOutTexts(root) }
        assertTrue(laidOutTexts(root).toString(), laidOutTexts(root).containsAll(listOf("Dijk houdt stand", "Veerboot vaart niet", "Windkracht tien")))
        // Once m4 is the newest moment shown, the count is asked since 11:30, the dispatcher
        // returns 0, and the button is gone.
        assertFalse("Nieuwe updates (2)" in laidOutTexts(root))

        // Asks for older moments, before m1's 09:00, which the dispatcher answers with m0.
        click(root, "Toon oudere updates")
        idleUntil { "Het KNMI waarschuwt" in laidOutTexts(root) }
        assertTrue(laidOutTexts(root).toString(), "Het KNMI waarschuwt" in laidOutTexts(root))
        // the server has no moments before those, so the button is gone
        assertFalse("Toon oudere updates" in laidOutTexts(root))
    }
}
