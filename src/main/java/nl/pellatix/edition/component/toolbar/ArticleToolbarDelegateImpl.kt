/*
 * Builds and drives the toolbar for an article page. updateToolbar turns a ToolbarState into the
 * ToolbarViewState the UI observes. onToolbarInteraction routes each icon tap to a handler. The
 * bookmark handlers call the bookmark delegate, then rebuild the toolbar so the icon flips between
 * Bookmark and Unbookmark. Share and text-to-speech taps go out as single events, while font scale
 * toggles a state flow that onFontScaleDismissed resets. Onboarding and feedback calls are passed
 * straight through to the two bookmark delegates.
 */
package nl.pellatix.edition.component.toolbar

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.component.toolbar.extension.isSharable
import nl.pellatix.edition.component.toolbar.extension.toShareEvent
import nl.pellatix.edition.component.toolbar.ui.TextToSpeechViewData
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.component.bookmark.BookmarkDelegate
import nl.pellatix.edition.feature.component.bookmark.BookmarkingResult
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState

/**
 * Holds no article data of its own: callers pass the current ArticleToolbar with every
 * interaction, and the bookmark handlers reuse it to rebuild the view state.
 */
internal class ArticleToolbarDelegateImpl(
    private val configProvider: ConfigProvider,
    private val articleToolbarTracker: ArticleToolbarTracker,
    private val bookmarkDelegate: BookmarkDelegate,
    private val bookmarkOnboardingDelegate: BookmarkOnboardingDelegate,
) : ToolbarDelegate {

    /**
     * Stays Hidden until updateToolbar or setToolbarState emits; a StateFlow keeps only the latest
     * value and skips values equal to the current one.
     */
    private val _toolbarState = MutableStateFlow<ToolbarViewState>(ToolbarViewState.Hidden)
    override val toolbarState: StateFlow<ToolbarViewState> = _toolbarState.asStateFlow()

    override val toolbarShareEvent: MutableSingleEventFlow<ShareEvent.ViewData>
        get() = _toolbarShareEvent
    private val _toolbarShareEvent = mutableSingleEventFlow<ShareEvent.ViewData>()

    override val textToSpeechEvent: MutableSingleEventFlow<TextToSpeechViewData.Enabled>
        get() = _textToSpeechEvent
    private val _textToSpeechEvent = mutableSingleEventFlow<TextToSpeechViewData.Enabled>()

    /**
     * Exposes the mutable flow itself, so observers can write it too; onFontScaleClick reads its
     * current value to decide the next one.
     */
    override val fontScaleViewState: MutableStateFlow<FontScaleViewState>
        get() = _fontScaleState
    private val _fontScaleState = MutableStateFlow<FontScaleViewState>(value = FontScaleViewState.Hidden)

    override val bookmarkFeedback = bookmarkDelegate.bookmarkFeedback

    override val bookmarkOnboardingState = bookmarkOnboardingDelegate.bookmarkOnboardingState

    /**
     * A null toolbar means there is no article data, so a tap is only logged. Overview and profile
     * actions are also logged and ignored here.
     */
    override suspend fun onToolbarInteraction(action: ToolbarViewData.ToolbarAction, toolbar: ToolbarState.ArticleToolbar?) {
        toolbar?.also {
            when (action) {
                ToolbarViewData.ToolbarAction.Bookmark -> onBookmarkClicked(it)
                ToolbarViewData.ToolbarAction.Unbookmark -> onUnbookmarkClicked(it)
                ToolbarViewData.ToolbarAction.FontScale -> onFontScaleClick()
                ToolbarViewData.ToolbarAction.Share -> onShareClicked(it)
                ToolbarViewData.ToolbarAction.TextToSpeech -> onTextToSpeechClick(it)
                is ToolbarViewData.ToolbarAction.Overview,
                ToolbarViewData.ToolbarAction.Profile.ProfileGuest,
                ToolbarViewData.ToolbarAction.Profile.ProfileUser ->
                    logError("Profile action isn't supported on article page")
            }
        } ?: logError("IllegalState: actions should never be clickable when there's no article data")
    }

    override suspend fun setToolbarState(state: ToolbarViewState) {
        _toolbarState.emit(state)
    }

    override suspend fun onBookmarkFeedbackShown() {
        bookmarkDelegate.onBookmarkFeedbackShown()
    }

    override suspend fun onFontScaleDismissed() {
        _fontScaleState.tryEmit(FontScaleViewState.Hidden)
    }

    override suspend fun shouldShowOnboardingOnPageVisit() = bookmarkOnboardingDelegate.shouldShowOnboardingOnPageVisit()

    override suspend fun showBookmarkOnboarding(forPageVisit: Boolean) =
        bookmarkOnboardingDelegate.showBookmarkOnboarding(forPageVisit)

    override suspend fun onBookmarkOnboardingShown() = bookmarkOnboardingDelegate.onBookmarkOnboardingShown()

    /**
     * Every branch replaces the whole view state, so nothing from a previous article toolbar
     * carries over into a default or hidden one.
     */
    override suspend fun updateToolbar(state: ToolbarState) =
        when (state) {
            is ToolbarState.ArticleToolbar -> _toolbarState.emit(createToolbarArticleContent(state))
            is ToolbarState.DefaultToolbar -> _toolbarState.emit(createDefaultToolbar())
            is ToolbarState.NoToolbar -> _toolbarState.emit(ToolbarViewState.Hidden)
        }

    private fun createToolbarArticleContent(toolbar: ToolbarState.ArticleToolbar): ToolbarViewState.Content {
        return ToolbarViewState.Content(
            viewData = ToolbarViewData(
                toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
                content = ToolbarViewData.Content.None,
                actions = buildList {
                    // The order of these calls fixes the icon order: font scale, text-to-speech,
                    // bookmark, share. Each call adds its icon only when its condition holds. For
                    // example, with the font selector off, no text-to-speech and no bookmarking
                    // but a sharable article, the list is just [Share].
                    addFontScaleAction()
                    addTextToSpeech(toolbar)
                    if (toolbar.canBeBookmarked) {
                        addBookmarkAction(toolbar.articleId)
                    }
                    addShareAction(toolbar)
                }.let {
                    // An empty list maps to Actions.None instead of Icons with no entries.
                    when {
                        it.isNotEmpty() -> ToolbarViewData.Actions.Icons(it)
                        else -> ToolbarViewData.Actions.None
                    }
                },
            ),
        )
    }

    private fun createDefaultToolbar(): ToolbarViewState.Content {
        return ToolbarViewState.Content(
            viewData = ToolbarViewData(
                toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
                content = ToolbarViewData.Content.None,
                actions = ToolbarViewData.Actions.None,
            ),
        )
    }

    private suspend fun onBookmarkClicked(toolbar: ToolbarState.ArticleToolbar) {
        // Tracking runs before the bookmark call, so the event is recorded even when login turns
        // out to be required.
        articleToolbarTracker.trackBookmarkEvent(isBookmarked = true, toolbar)
        // Onboarding can be shown here before bookmarking, and again below if the delegate reports
        // LoginRequired.
        if (bookmarkOnboardingDelegate.shouldShowOnboardingOnBookmarkClick()) {
            bookmarkOnboardingDelegate.showBookmarkOnboarding()
        }
        when (bookmarkDelegate.bookmarkContent(articleId = toolbar.articleId)) {
            BookmarkingResult.Success -> Unit
            BookmarkingResult.LoginRequired -> bookmarkOnboardingDelegate.showBookmarkOnboarding()
        }
        // Rebuilding calls isBookmarkedForLoggedInUser again, so the icon matches whatever the
        // delegate now reports. After LoginRequired it stays Bookmark as long as the delegate
        // still reports the article as not bookmarked.
        updateToolbar(toolbar)
    }

    private fun MutableList<ToolbarViewData.ToolbarAction>.addShareAction(toolbar: ToolbarState.ArticleToolbar) {
        if (toolbar.isSharable()) {
            add(ToolbarViewData.ToolbarAction.Share)
        }
    }

    private fun MutableList<ToolbarViewData.ToolbarAction>.addBookmarkAction(toolbarArticleId: String) {
        // Chooses between the two icons from the delegate's answer at build time, so the icon is
        // only as current as the last updateToolbar call.
        if (bookmarkDelegate.isBookmarkedForLoggedInUser(articleId = toolbarArticleId)) {
            add(ToolbarViewData.ToolbarAction.Unbookmark)
        } else {
            add(ToolbarViewData.ToolbarAction.Bookmark)
        }
    }

    private fun onFontScaleClick() {
        // Flips between the two states: Hidden becomes Visible and Visible becomes Hidden, so a
        // second tap closes the selector.
        val fontScaleNewState = when (_fontScaleState.value) {
            FontScaleViewState.Hidden -> FontScaleViewState.Visible
            FontScaleViewState.Visible -> FontScaleViewState.Hidden
        }
        // tryEmit on a MutableStateFlow never fails, so the new value is always stored.
        _fontScaleState.tryEmit(fontScaleNewState)
    }

    private fun onShareClicked(toolbar: ToolbarState.ArticleToolbar) {
        val shareEvent = toolbar.toShareEvent()
        // Only the ViewData case reaches the UI and the tracker; Unavailable is logged and nothing
        // else happens.
        when (shareEvent) {
            is ShareEvent.ViewData -> {
                // The event goes out before tracking, so the share sheet does not wait on
                // analytics.
                _toolbarShareEvent.tryEmit(shareEvent)
                articleToolbarTracker.trackArticleShareClickEvent(shareEvent, toolbar)
            }
            is ShareEvent.Unavailable -> logError("Share clicked while share not available, shouldn't be possible $toolbar")
        }
    }

    private suspend fun onUnbookmarkClicked(toolbar: ToolbarState.ArticleToolbar) {
        articleToolbarTracker.trackBookmarkEvent(isBookmarked = false, toolbar)
        // Tracking again comes first, then the removal, and then the rebuild that turns the icon
        // back into Bookmark.
        bookmarkDelegate.unBookmarkContent(articleId = toolbar.articleId)
        updateToolbar(toolbar)
    }

    private fun onTextToSpeechClick(toolbar: ToolbarState.ArticleToolbar) {
        // Only the Enabled payload is forwarded, so the consumer receives the text-to-speech data
        // it needs; None is just logged.
        when (val tts = toolbar.textToSpeech) {
            is TextToSpeechViewData.Enabled -> _textToSpeechEvent.tryEmit(tts)
            TextToSpeechViewData.None -> logError("Text to speech click while it is not enabled.")
        }
    }

    private fun MutableList<ToolbarViewData.ToolbarAction>.addTextToSpeech(toolbar: ToolbarState.ArticleToolbar) {
        when (toolbar.textToSpeech) {
            is TextToSpeechViewData.Enabled -> add(ToolbarViewData.ToolbarAction.TextToSpeech)
            // No text-to-speech data means no icon, which also keeps onTextToSpeechClick from
            // being reachable for such articles.
            TextToSpeechViewData.None -> return
        }
    }

    private fun MutableList<ToolbarViewData.ToolbarAction>.addFontScaleAction() {
        // The config flag is read each time the toolbar is built, so a changed setting shows up on
        // the next updateToolbar.
        if (configProvider.isFontSizeSelector().enabled) {
            add(ToolbarViewData.ToolbarAction.FontScale)
        }
    }

    // Logs only when a Tolbaaken logger is installed.
    private fun logError(message: String) {
        val logger = Tolbaaken.logger ?: return
        // Passes no tag and no throwable, only the message at error level.
        Tolbaaken.log(logger, null, message, null, TolbaakenLogLevel.Error)
    }
}
