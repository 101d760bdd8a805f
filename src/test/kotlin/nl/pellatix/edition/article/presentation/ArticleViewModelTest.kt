/*
 * Builds the per-page article view model from the app's Hilt graph through its assisted factory
 * and runs it against a local mock server that serves article JSON. A before-hook points the API
 * host at the server and turns the text-to-speech toggle on. Each test queues responses in the
 * order its view models will request them, waits for a Content or Error state, and then checks the
 * mapped header and body, a retry, toolbar events or live-blog navigation.
 */
package nl.pellatix.edition.article.presentation

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.model.ArticleScrollBehavior
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.body.ParagraphViewData
import nl.pellatix.edition.article.model.header.HeaderTitleViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.article.presentation.interaction.ArticleInteraction
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.component.toolbar.ToolbarViewState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.ToolbarAction
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.ArticleInteractionType
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.ui.darkmodesettings.DarkModeSettingsActivity
import nl.pellatix.edition.ui.idleUntil
import nl.pellatix.edition.util.ApiHostRepo
import nl.pellatix.edition.viewdata.RawString
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The article page's view model as the app's Hilt graph builds it, against the article API on a
 * local server.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    /**
     * Loopback server on a free port, one per test instance, shut down after each test.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @Before
    fun pointAtServer() {
        val context = RuntimeEnvironment.getApplication()
        ApiHostRepo.create(context).appBaseHost = server.url("/").toString()
        // commit() writes synchronously, so the toggle is on before any view model is built; the
        // toolbar's TextToSpeech action checked later needs it.
        context.getSharedPreferences("FeatureTogglePrefs", Context.MODE_PRIVATE).edit().putBoolean("text_to_speech", true).commit()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Article JSON whose title, intro, text-to-speech data and single paragraph all carry the
     * short id, so pages built from different responses can be told apart.
     */
    private fun article(shortId: String) = MockResponse().setBody(
        """
        {"url":"https://x.test/~$shortId/","hasLiveBlog":false,"styleVariant":"DEFAULT",
         "header":{"blockId":"h","title":"Title $shortId","intro":"Intro $shortId"},
         "publication":{"publicationId":"p-$shortId","shortId":"$shortId"},
         "textToSpeech":{"articleUrn":"urn:$shortId","articleUrl":"https://x.test/$shortId","title":"Listen $shortId"},
         "body":[{"blockType":"PARAGRAPH","blockId":"b1","content":"Text of $shortId"}]}
        """,
    )

    private fun viewModel(
        articleId: String,
        identifier: ArticlePageIdentifier = ArticlePageIdentifier.Default(articleId, ArticleInteractionType.Tap, ArticleSource.DEFAULT),
    ): ArticleViewModel {
        // The dark-mode settings activity serves only as a host with a view model store and the
        // app's default factory.
        val activity = Robolectric.buildActivity(DarkModeSettingsActivity::class.java).setup().get()
        // withCreationCallback hands the page identifier to the assisted ArticleViewModel.Factory.
        // Keying by article id gives each id its own instance in a store.
        return ViewModelProvider.create(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<ArticleViewModel.Factory> { it.create(identifier) },
        )[articleId, ArticleViewModel::class]
    }

    private fun ArticleViewModel.content(): ArticleViewState.Content {
        // The first load is asynchronous, so this waits until the state settles on Content before
        // casting.
        idleUntil { viewState.value is ArticleViewState.Content }
        return viewState.value as ArticleViewState.Content
    }

    private fun HeaderViewData.title() =
        (this as HeaderViewData.Regular).content.flatMap { it.rows }.filterIsInstance<HeaderTitleViewData>().single().text

    @Test
    fun `loads two articles into their pages' view states`() {
        // The server answers in queue order, so a1's view model, created first, gets a1's JSON.
        server.enqueue(article("a1"))
        server.enqueue(article("a2"))

        val first = viewModel("a1").content()
        val second = viewModel("a2").content()

        assertEquals(RawString("Title a1"), first.article.header.title())
        assertEquals("Text of a1", (first.article.body.single() as ParagraphViewData).html)
        assertEquals("/article/a1", server.takeRequest().path)
        assertEquals(RawString("Title a2"), second.article.header.title())
        // the A/A test: VWO, launched at the app's start, has no campaign for this user, so each page logs the default variant
        assertEquals(2, ShadowLog.getLogs().count { it.msg == "AATest experiment variant Default" })
    }

    @Test
    fun `a failed load shows the error and a retry loads the article`() {
        // The first request gets a 503, which shows as Error; the retry is answered by the second
        // queued response.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(article("a1"))
        val viewModel = viewModel("a1")
        idleUntil { viewModel.viewState.value is ArticleViewState.Error }
        assertTrue(viewModel.viewState.value is ArticleViewState.Error)

        viewModel.onInteraction(ArticleInteraction.OnRetryClick)

        assertEquals("Text of a1", (viewModel.content().article.body.single() as ParagraphViewData).html)
    }

    @Test
    fun `the toolbar's listen and share actions reach the player and the share sheet`() = runBlocking {
        server.enqueue(article("a1"))
        val viewModel = viewModel("a1")
        viewModel.content()
        // The toolbar gets its TextToSpeech action only after the article's textToSpeech data has
        // loaded, so the test waits for it before acting.
        idleUntil { (viewModel.toolbarState.value as? ToolbarViewState.Content)?.viewData?.actions.toString().contains("TextToSpeech") }

        viewModel.onToolbarAction(ToolbarAction.TextToSpeech)
        // Each event flow is read once, with a timeout, so a missing event fails rather than
        // hangs.
        val listen = withTimeout(10_000) { viewModel.textToSpeechEvent.first() }
        viewModel.onToolbarAction(ToolbarAction.Share)
        val share = withTimeout(10_000) { viewModel.navigateEvent.first() } as ArticleNavigateEvent.Share

        // The listen event carries the textToSpeech articleUrn and title from the JSON.
        assertEquals("urn:a1" to "Listen a1", listen.articleUrn to listen.title)
        // The share message is the article's url field, unchanged.
        assertEquals(RawString("https://x.test/~a1/"), share.event.shareMessage)
    }

    @Test
    fun `a live-blog moment page loads its moment, and a highlight or the close button opens that moment or the article`() = runBlocking {
        server.enqueue(article("a1"))
        // A LiveBlogMoment identifier makes the view model request the moment's path rather than
        // the plain article path, and scroll to the first moment.
        val viewModel = viewModel("a1", ArticlePageIdentifier.LiveBlogMoment("a1", "m1", ArticleInteractionType.Tap, ArticleSource.DEFAULT))

        assertEquals(ArticleScrollBehavior.ScrollToFirstLiveBlogMoment, viewModel.content().scrollBehavior)
        assertEquals("/article/a1/moment/m1", server.takeRequest().path)

        // A highlight click opens the same article at the clicked moment, m2.
        viewModel.onInteraction(ArticleInteraction.OnLiveBlogHighlightMomentClick("m2"))
        assertEquals(
            ArticleNavigateEvent.OpenArticle(ArticleDestination.LiveBlogMoment("a1", "m2")),
            withTimeout(10_000) { viewModel.navigateEvent.first() },
        )
        // Closing the moment view opens the plain article a1.
        viewModel.onInteraction(ArticleInteraction.OnCloseLiveBlogMomentClick)
        assertEquals(ArticleNavigateEvent.OpenArticle(ArticleDestination.Default("a1")), withTimeout(10_000) { viewModel.navigateEvent.first() })
    }
}
