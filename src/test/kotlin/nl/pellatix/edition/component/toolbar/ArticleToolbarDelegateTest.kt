package nl.pellatix.edition.component.toolbar

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.onboarding.OnboardingUserValuesDataSource
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.component.toolbar.di.ArticleToolbarModule
import nl.pellatix.edition.component.toolbar.ui.TextToSpeechViewData
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.Actions
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.ToolbarAction
import nl.pellatix.edition.feature.component.bookmark.BookmarkDelegate
import nl.pellatix.edition.feature.component.bookmark.BookmarkingResult
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleToolbarDelegateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<TrackingEvent>()
    private val bookmarked = mutableSetOf<String>()
    private val bookmarks = object : BookmarkDelegate {
        override val bookmarkFeedback = MutableSharedFlow<BookmarkFeedbackViewState>()
        override suspend fun onBookmarkFeedbackShown() = Unit
        override fun isBookmarkedForLoggedInUser(articleId: String) = articleId in bookmarked
        override suspend fun bookmarkContent(articleId: String) = BookmarkingResult.LoginRequired
        override suspend fun unBookmarkContent(articleId: String) {
            bookmarked -= articleId
        }
    }
    private val toolbarDelegate: ToolbarDelegate

    init {
        listOf(AuthorizationRepository, AuthenticationRepository, SelectivesAccessTokenRepository).forEach { it.clearInstance() }
        val auth = AuthRepositoryImpl(context)
        val values = OnboardingUserValuesRepository(OnboardingUserValuesDataSource(DataStoreStorage("article_toolbar_test")))
        val toggles = context.getSharedPreferences("article_toolbar_test", Context.MODE_PRIVATE)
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
        toolbarDelegate = with(ArticleToolbarModule) {
            provideToolbarDelegate(
                ConfigProvider(FirebaseRemoteConfig.getInstance(), toggles),
                provideArticleToolbarTracker(tracking, context),
                bookmarks,
                provideBookmarkOnboardingDelegate(
                    provideShowBookmarkOnboardingUseCase(AuthenticationFlowHelper(auth), values),
                    provideBookmarkOnboardingShownUseCase(values),
                    IsLoggedInUseCase(auth),
                ),
            )
        }
    }

    private fun article(id: String, tts: Boolean, shareTitle: String?) = ToolbarState.ArticleToolbar(
        articleId = id,
        canBeBookmarked = true,
        textToSpeech = if (tts) TextToSpeechViewData.Enabled("urn:$id", "https://x.test/$id", "Title", null) else TextToSpeechViewData.None,
        shareTitle = shareTitle,
        shareUrl = "https://x.test/$id",
        articleTrackingTitle = "Storm op zee!",
        articleTrackingData = mapOf("content" to mapOf("id" to id, "category" to "news")),
    )

    private fun actions() = ((toolbarDelegate.toolbarState.value as ToolbarViewState.Content).viewData.actions as Actions.Icons).actions

    @Test
    fun `the article toolbar shows each action that the article offers and handles its clicks`() = runBlocking {
        val first = article("a1", tts = true, shareTitle = "Storm")
        val second = article("a2", tts = false, shareTitle = null)
        bookmarked += "a2"

        toolbarDelegate.updateToolbar(first)
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.TextToSpeech, ToolbarAction.Bookmark, ToolbarAction.Share), actions())
        toolbarDelegate.updateToolbar(second)
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Unbookmark), actions())

        toolbarDelegate.onToolbarInteraction(ToolbarAction.Share, first)
        val share = toolbarDelegate.toolbarShareEvent.first()
        assertEquals(RawString("Storm") to RawString("https://x.test/a1"), share.shareTitle to share.shareMessage)
        assertEquals("news/Storm/a1", (sent.last() as FirebaseTrackingEvent).parameters["social_screen_name"])

        toolbarDelegate.onToolbarInteraction(ToolbarAction.TextToSpeech, first)
        assertEquals("urn:a1", toolbarDelegate.textToSpeechEvent.first().articleUrn)

        toolbarDelegate.onToolbarInteraction(ToolbarAction.FontScale, first)
        assertEquals(nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState.Visible, toolbarDelegate.fontScaleViewState.value)
        toolbarDelegate.onFontScaleDismissed()
        assertEquals(nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState.Hidden, toolbarDelegate.fontScaleViewState.value)

        toolbarDelegate.onToolbarInteraction(ToolbarAction.Unbookmark, second)
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Bookmark), actions())
        assertEquals("remove_from_list", (sent.last() as FirebaseTrackingEvent).parameters["event"])
    }

    @Test
    fun `bookmarking while logged out tracks the click and shows the login onboarding`() = runBlocking {
        val toolbar = article("a1", tts = false, shareTitle = "Storm")

        toolbarDelegate.onToolbarInteraction(ToolbarAction.Bookmark, toolbar)

        val event = (sent.single() as FirebaseTrackingEvent).parameters
        assertEquals("add_to_list" to "news/Storm op zee/a1", event["event"] to event["screen_name"])
        assertEquals(BookmarkOnboardingState.Shown(isLoggedIn = false), toolbarDelegate.bookmarkOnboardingState.first())
        assertEquals(listOf(ToolbarAction.FontScale, ToolbarAction.Bookmark, ToolbarAction.Share), actions())
    }

    @Test
    fun `without an article no toolbar action does anything`() = runBlocking {
        toolbarDelegate.updateToolbar(ToolbarState.DefaultToolbar)
        toolbarDelegate.onToolbarInteraction(ToolbarAction.Bookmark, null)

        assertEquals(Actions.None, (toolbarDelegate.toolbarState.value as ToolbarViewState.Content).viewData.actions)
        assertEquals(emptyList<TrackingEvent>(), sent)
    }
}
