/*
 * Draws a feed screen from the view model's FeedState and forwards what the reader does as
 * FeedInteraction values. Loading shows a generic loading view. Error shows an error screen whose
 * retry refreshes the view model. Success shows the feed inside pull-to-refresh. Interactions from
 * the feed's views arrive untyped; toFeedInteraction narrows them and drops those it does not
 * know.
 */
package nl.pellatix.edition.feed.ui

import androidx.compose.foundation.background
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feed.ui.refresh.FeedBackgroundRefreshEffect
import nl.pellatix.edition.feed.ui.view.FeedModelLazyColumn
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.refresh.PullRefreshContent
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.viewmodel.feed.FeedState
import nl.pellatix.edition.viewmodel.feed.FeedViewModel
import nl.pellatix.ui.utils.toViewData
import nl.pellatix.ui.widget.genericviews.GenericViews

/**
 * A feed's content: loading, the error of its first page with a retry, or its list or sections
 * (FeedModelLazyColumn) with pull-to-refresh. After 15 minutes in the background the feed and its
 * ads are refreshed.
 */
@Composable
fun Feed(
    title: String?,
    viewModel: FeedViewModel,
    snackbarHostState: SnackbarHostState,
    onFeedInteraction: (FeedInteraction) -> Unit,
    advertisementsSlotConfig: Map<String, String>,
    onPushPermission: () -> Unit,
    onAdScreenResumed: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // state keeps its last value in the background.
    val state by viewModel.feedState.collectAsStateWithLifecycle()
    // This call sits outside the when, so the background refresh is armed in every state,
    // including loading and error.
    FeedBackgroundRefreshEffect(onRefreshRequired = onAdScreenResumed)

    // Binding the state to a local lets the is checks smart-cast it, which a delegated property
    // does not allow.
    when (val feedState = state) {
        FeedState.Loading -> GenericViews.LoadingState()
        is FeedState.Error -> ErrorScreen(
            viewData = feedState.error.toViewData(),
            state = snackbarHostState,
            onRetryClick = viewModel::refresh,
        )
        is FeedState.Success -> PullRefreshContent(
            modifier = Modifier.background(AppTheme.colors.backgroundPrimary),
            isRefreshing = feedState.isRefreshing,
            onPullRefresh = viewModel::refresh,
        ) {
            // Every section's more button shows loading while loadingMoreSectionId is set, because
            // the id is only checked for null, not matched to a section.
            FeedModelLazyColumn(
                result = feedState.feed,
                title = title,
                advertisementConfig = advertisementsSlotConfig,
                onInteraction = { interaction -> interaction.toFeedInteraction()?.let(onFeedInteraction) },
                shouldScrollToTheTop = false,
                moreButtonState = if (feedState.loadingMoreSectionId != null) LoadMoreState.Loading else LoadMoreState.Idle,
                showMoreButton = true,
                onOpenNotificationSettingsClick = onPushPermission,
            )
        }
    }
}

/**
 * The feed interaction of what the feed's views report; a list's more click pages the list feed.
 */
private fun Any.toFeedInteraction(): FeedInteraction? = when (this) {
    is FeedInteraction -> this
    is TeaserInteraction.TeaserClick -> FeedInteraction.TeaserClick(teaser)
    is TeaserInteraction.FeedClick -> FeedInteraction.SectionClick(feedTitle, feedNavigation)
    is ListInteraction.ItemClick -> FeedInteraction.ListItemClick(item)
    // A list's more click carries no section id, so LoadMore(null) pages the list feed.
    // LoadMoreClick is matched by equality, not with is.
    ListInteraction.LoadMoreClick -> FeedInteraction.LoadMore(null)
    else -> null
}
