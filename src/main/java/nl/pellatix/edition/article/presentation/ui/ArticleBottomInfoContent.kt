/*
 * Draws the information panel at the bottom of an article. For the Article state it pins a
 * full-width column to the bottom of a full-size box. The column holds the description, a link
 * button when the information has an action, and a close button. The link button passes the
 * action's url to onLinkClick, and the close button calls onDismiss.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.article.presentation.interaction.BottomInfoViewState
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The article information panel at the bottom of the page, with its link and a close button.
 */
@Composable
internal fun ArticleBottomInfoContent(
    viewState: BottomInfoViewState,
    onDismiss: () -> Unit,
    onLinkClick: (String) -> Unit,
) {
    // Any state other than Article returns here before anything is emitted.
    val info = (viewState as? BottomInfoViewState.Article)?.articleInfo ?: return
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier.fillMaxWidth().background(AppTheme.colors.backgroundPrimary).padding(Spacing.x200),
        ) {
            // Only highlight information can have an action, so a disclaimer, or a highlight
            // without an action, gets no link button.
            val action = (info as? Information.HighlightInformation)?.action
            // The when has no else branch and is used as a value, so adding a subtype of
            // Information stops this from compiling until that subtype is handled here.
            Text(
                text = when (info) {
                    is Information.DisclaimerInformation -> info.description
                    is Information.HighlightInformation -> info.description
                },
                color = AppTheme.colors.foregroundPrimary,
            )
            if (action != null) TextButton(onClick = { onLinkClick(action.url) }) { Text(action.label) }
            // The close label reuses the image gallery's close string resource.
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.ImageGallery_close)) }
        }
    }
}
