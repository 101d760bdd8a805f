package nl.pellatix.edition.feed.ui.view

import androidx.compose.runtime.Composable
import nl.pellatix.edition.feature.feed.R
import nl.pellatix.edition.ui.components.load.LoadMoreButton
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The feed's load-more button, the app's LoadMoreButton in the brand's style: a progress indicator
 * while [state] is Loading. Its label names no section ([text] is the feed's or section's title).
 */
@Composable
fun BrandedFeedMoreButton(state: LoadMoreState, text: String?, onClick: () -> Unit) = LoadMoreButton(
        viewData = LoadMoreViewDataMapper(AppTheme.brand)(
                state = state,
                buttonLabel = ResourceString(R.string.TileList_loadMoreButtonWithoutSectionTitle),
        ),
        onClick = onClick
)
