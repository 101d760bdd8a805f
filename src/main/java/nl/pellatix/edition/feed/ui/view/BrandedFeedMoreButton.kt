package nl.pellatix.edition.feed.ui.view

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.feed.ui.FeedMoreButtonState
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * Passes reverseColors = true and paints the background in the theme's textPrimary colour; other
 * arguments pass through unchanged.
 */
@Composable
fun BrandedFeedMoreButton(state: FeedMoreButtonState, text: String?, onClick: () -> Unit) = FeedMoreButton(
        state = state,
        text = text,
        reverseColors = true,
        modifier = Modifier.background(AppTheme.colors.textPrimary),
        onClick = onClick
)
