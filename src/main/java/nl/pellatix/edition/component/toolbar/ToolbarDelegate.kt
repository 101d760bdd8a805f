/*
 * Declares what a toolbar owner observes and calls. State flows hold the current toolbar and font
 * scale. Plain flows carry share data, bookmark feedback, onboarding state and text-to-speech
 * data. Suspend methods set state, handle actions and acknowledge shown or dismissed UI.
 */
package nl.pellatix.edition.component.toolbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.edition.component.toolbar.ui.TextToSpeechViewData
import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.component.bookmark.model.BookmarkFeedbackViewState
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState

interface ToolbarDelegate {
    val toolbarState: StateFlow<ToolbarViewState>
    val toolbarShareEvent: Flow<ShareEvent.ViewData>
    val bookmarkFeedback: Flow<BookmarkFeedbackViewState>
    val fontScaleViewState: StateFlow<FontScaleViewState>
    val bookmarkOnboardingState: Flow<BookmarkOnboardingState>
    val textToSpeechEvent: Flow<TextToSpeechViewData.Enabled>
    suspend fun setToolbarState(state: ToolbarViewState)
    suspend fun updateToolbar(toolbar: ToolbarState)
    /**
     * The article is nullable, so an action can arrive without an article toolbar, and
     * implementations must handle null.
     */
    suspend fun onToolbarInteraction(action: ToolbarViewData.ToolbarAction, article: ToolbarState.ArticleToolbar?)
    suspend fun shouldShowOnboardingOnPageVisit(): Boolean
    suspend fun onFontScaleDismissed()
    suspend fun onBookmarkFeedbackShown()
    /**
     * Same signature and default as BookmarkOnboardingDelegate, so a plain call shows the
     * onboarding.
     */
    suspend fun showBookmarkOnboarding(show: Boolean = true)
    suspend fun onBookmarkOnboardingShown()
}
