/*
 * Checks the article toolbar delegate as its module builds it from real bookmark, onboarding,
 * tracking and config parts. Bookmark requests go to a local mock server, and every tracking event
 * is captured in a list. Each test first calls toolbarDelegate, which resets the login singletons,
 * turns on the font size toggle and wires every dependency. From there the toolbar state follows
 * updateToolbar calls and click handling. The tests cover the actions shown for an article, what
 * each click does, a bookmark click while logged out, and the default toolbar without an article.
 */
package nl.pellatix.edition.component.toolbar

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.onboarding.OnboardingUserValuesDataSource
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.bookmark.data.BookmarkRepositoryImpl
import nl.pellatix.edition.bookmark.di.BookmarkModule
import nl.pellatix.edition.bookmark.domain.IsArticleBookmarkedUseCase
import nl.pellatix.edition.component.toolbar.di.ArticleToolbarModule
import nl.pellatix.edition.component.toolbar.ui.TextToSpeechViewData
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.Actions
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.ToolbarAction
import nl.pellatix.edition.feature.component.bookmark.mapper.bookmarkedState
import nl.pellatix.edition.feature.component.bookmark.mapper.unBookmarkedState
import nl.pellatix.edition.feature.component.tracking.domain.AnalyticsDispatcher
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent
import nl.pellatix.edition.identity.data.AuthRepositoryImpl
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.util.httpnetwork.repository.AuthenticationRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.network.retrofit.RetrofitBuilder
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleToolbarDelegateTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The dispatcher appends every event here, so tests read the latest one with last() or check
     * with single() that it was the only one.
     */
    private val sent = mutableListOf<TrackingEvent>()
    /**
     * Started at construction so its URL can serve as the bookmark API base.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Clears the login singletons and, when loggedIn is true, saves a login identifier; no access
     * token is set.
     */
    private fun toolbarDelegate(loggedIn: Boolean): ToolbarDelegate {
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        if (loggedIn) AuthorizationRepository.getInstance(context).saveLoginIdentifier("pip-id-token")
        val auth = AuthRepositoryImpl(context)
        // Plain OkHttp clients and a lenient Json aimed at the server root, so bookmark requests
        // arrive as /bookmarks/<id> without an /app prefix.
        val bookmarkApi = BookmarkModule.provideBookmarkApi(
            RetrofitBuilder(OkHttpClient(), OkHttpClient(), OkHttpClient(), Json { ignoreUnknownKeys = true }),
            server.url("/"),
        )
        val bookmarks = BookmarkRepositoryImpl(bookmarkApi)
        val values = OnboardingUserValuesRepository(OnboardingUserValuesDataSource(DataStoreStorage("article_toolbar_test")))
        val toggles = context.getSharedPreferences("article_toolbar_test", Context.MODE_PRIVATE)
        // commit writes the value synchronously, so the font_size_selector toggle is set before
        // the ConfigProvider below reads these preferences; every action list in these tests
        // starts with FontScale.
        toggles.edit().putBoolean("font_size_selector", true).commit()
        val tracking = TrackingDelegateImpl(
            object : AnalyticsDispatcher {
                override fun track(trackingEvent: TrackingEvent) {
                    sent += trackingEvent
                }

                override fun newPlainEvent(name: String, data: Map<String, Any?>) = Unit
            },
            isDebugBuild = true,
        )
        // with lets the module's provide functions be called without a prefix.
        return with(ArticleToolbarModule) {
            provideToolbarDelegate(
                ConfigProvider(FirebaseRemoteConfig.getInstance(), toggles),
                provideArticleToolbarTracker(tracking, context),
                provideBookmarkDelegate(
                    IsArticleBookmarkedUseCase(bookmarks),
                    BookmarkModule.provideUpdateBookmarkUseCase(bookmarks, AuthenticationFlowHelper(auth)),
                    IsLoggedInUseCase(auth),
                ),
                provideBookmarkOnboardingDelegate(
                    provideShowBookmarkOnboardingUseCase(AuthenticationFlowHelper(auth), values),
                    provideBookmarkOnboardingShownUseCase(values),
                    IsLoggedInUseCase(auth),
                ),
            )
        }
    }

    /**
     * Builds a bookmarkable article toolbar: tts picks enabled text-to-speech with urn:<id>, and a
     * null shareTitle gives an article that the first test shows without Share.
     */
    private fun article(id: String, tts: Boolean, shareTitle: String?) = ToolbarState.ArticleToolbar(
        articleId = id,
        canBeBookmarked = true,
        textToSpeech = if (tts) TextToSpeechViewData.Enabled("urn:$id", "https://x.test/$id", "Title", null) else TextToSpeechViewData.None,
        shareTitle = shareTitle,
        shareUrl = "https://x.test/$id",
        articleTrackingTitle = "Storm op zee!",
        articleTrackingData = mapOf("content" to mapOf("id" to id, "category" to "news")),
    )

    /**
     * Reads the icon actions of the current state; the casts fail if the state is not Content with
     * Icons.
     */
    private fun ToolbarDelegate.actions() = ((toolbarState.value as ToolbarViewState.Content).viewData.actions as Actions.Icons).actions

    @Test
    fun `the article toolbar shows each action that the article offers and handles its clicks`() = runBlocking {
        val toolbarDelegate = toolbarDelegate(loggedIn = true)
        val first = article("a1", tts = true, shareTitle = "Storm")
        val second = article("a2", tts = false, shareTitle = null)
        // Two empty 200 responses, one for the bookmark PUT and one for the later DELETE.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())

        toolbarDelegate.updateToolbar(first)
        // With text-to-speech and a share title, all four actions show, in this order.
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.TextToSpeech, ToolbarAction.Bookmark, ToolbarAction.Share), toolbarDelegate.actions())
        toolbarDelegate.updateToolbar(second)
        // Without text-to-speech and without a share title, only FontScale and Bookmark remain.
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Bookmark), toolbarDelegate.actions())

        // The click on Bookmark sends a PUT for a2 to the server.
        toolbarDelegate.onToolbarInteraction(ToolbarAction.Bookmark, second)
        assertEquals("PUT /bookmarks/a2", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(bookmarkedState, toolbarDelegate.bookmarkFeedback.first())
        // Once bookmarked, Unbookmark takes the place of Bookmark in the list.
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Unbookmark), toolbarDelegate.actions())
        // The bookmark click is tracked with event add_to_list.
        assertEquals("add_to_list", (sent.last() as FirebaseTrackingEvent).parameters["event"])

        toolbarDelegate.onToolbarInteraction(ToolbarAction.Share, first)
        val share = toolbarDelegate.toolbarShareEvent.first()
        // Share title and message are the article's share title and URL, as raw strings.
        assertEquals(RawString("Storm") to RawString("https://x.test/a1"), share.shareTitle to share.shareMessage)
        // The tracked name is category, share title and id joined by slashes: news/Storm/a1.
        assertEquals("news/Storm/a1", (sent.last() as FirebaseTrackingEvent).parameters["social_screen_name"])

        toolbarDelegate.onToolbarInteraction(ToolbarAction.TextToSpeech, first)
        // The text-to-speech event carries the article's urn, urn:a1.
        assertEquals("urn:a1", toolbarDelegate.textToSpeechEvent.first().articleUrn)

        toolbarDelegate.onToolbarInteraction(ToolbarAction.FontScale, first)
        // The FontScale click makes the font scale widget visible, and dismissing it hides it
        // again.
        assertEquals(nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState.Visible, toolbarDelegate.fontScaleViewState.value)
        toolbarDelegate.onFontScaleDismissed()
        assertEquals(nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState.Hidden, toolbarDelegate.fontScaleViewState.value)

        // Unbookmark sends a DELETE for a2, gives the unbookmarked feedback, restores Bookmark in
        // the list and is tracked as remove_from_list.
        toolbarDelegate.onToolbarInteraction(ToolbarAction.Unbookmark, second)
        assertEquals("DELETE /bookmarks/a2", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(unBookmarkedState, toolbarDelegate.bookmarkFeedback.first())
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Bookmark), toolbarDelegate.actions())
        assertEquals("remove_from_list", (sent.last() as FirebaseTrackingEvent).parameters["event"])
    }

    @Test
    fun `bookmarking while logged out tracks the click and shows the login onboarding`() = runBlocking {
        val toolbarDelegate = toolbarDelegate(loggedIn = false)
        val toolbar = article("a1", tts = false, shareTitle = "Storm")

        // Logged out, with no updateToolbar call first.
        toolbarDelegate.onToolbarInteraction(ToolbarAction.Bookmark, toolbar)

        // single() also checks that exactly one event was sent.
        val event = (sent.single() as FirebaseTrackingEvent).parameters
        // The screen name is category, tracking title and id joined by slashes: news, then "Storm
        // op zee" without the exclamation mark, then a1.
        assertEquals("add_to_list" to "news/Storm op zee/a1", event["event"] to event["screen_name"])
        // Logged out, the bookmark click shows the onboarding with isLoggedIn false.
        assertEquals(BookmarkOnboardingState.Shown(isLoggedIn = false), toolbarDelegate.bookmarkOnboardingState.first())
        // A content state exists although updateToolbar was never called; it lists Share for the
        // share title, and Bookmark stays because nothing was saved.
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Bookmark, ToolbarAction.Share), toolbarDelegate.actions())
        // No bookmark request was sent.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `without an article no toolbar action does anything`() = runBlocking {
        val toolbarDelegate = toolbarDelegate(loggedIn = true)
        // The default toolbar has no article, so it shows no actions.
        toolbarDelegate.updateToolbar(ToolbarState.DefaultToolbar)
        // A click with a null article does nothing, which leaves the list of sent events empty.
        toolbarDelegate.onToolbarInteraction(ToolbarAction.Bookmark, null)

        assertEquals(Actions.None, (toolbarDelegate.toolbarState.value as ToolbarViewState.Content).viewData.actions)
        assertEquals(emptyList<TrackingEvent>(), sent)
    }
}
