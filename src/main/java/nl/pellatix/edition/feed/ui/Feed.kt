package nl.pellatix.edition.feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.feature.component.style.toSectionHeaderFontStyle
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData
import nl.pellatix.edition.feed.models.groups.FeedListTeaserGroupViewData
import nl.pellatix.edition.feed.models.sections.FeedSectionViewData
import nl.pellatix.edition.feed.models.tiles.FeedAdvertisementTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedPushBoxTileViewData
import nl.pellatix.edition.feed.models.tiles.FeedTeaserGroupTileViewData
import nl.pellatix.edition.feed.ui.refresh.FeedBackgroundRefreshEffect
import nl.pellatix.edition.feed.ui.view.teasers.AdTeaserComposeView
import nl.pellatix.edition.feed.ui.view.teasers.PushBoxTile
import nl.pellatix.edition.feature.feed.R
import nl.pellatix.edition.list.teaser.ui.ListInteraction
import nl.pellatix.edition.list.teaser.ui.ListTeaserList
import nl.pellatix.edition.list.teaser.ui.content.ListTeaserItemView
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.load.LoadMoreButton
import nl.pellatix.edition.ui.components.load.LoadMoreState
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper
import nl.pellatix.edition.ui.components.refresh.PullRefreshContent
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewmodel.feed.FeedState
import nl.pellatix.edition.viewmodel.feed.FeedViewModel
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.ui.utils.toViewData
import nl.pellatix.ui.widget.genericviews.GenericViews

/**
 * A feed's content: loading, the error of its first page with a retry, or its list or sections
 * with pull-to-refresh. After 15 minutes in the background the feed and its ads are refreshed.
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
    val state by viewModel.feedState.collectAsStateWithLifecycle()
    FeedBackgroundRefreshEffect(onRefreshRequired = onAdScreenResumed)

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
            when (val feed = feedState.feed) {
                is HomeListFeedViewData -> ListTeaserList(
                    listState = rememberLazyListState(),
                    listViewData = feed.listTeaser,
                    sectionType = SectionType.DEFAULT,
                    loadMoreViewData = loadMoreViewData(feedState.loadingMoreSectionId != null),
                    onListInteraction = { interaction ->
                        when (interaction) {
                            is ListInteraction.ItemClick -> onFeedInteraction(FeedInteraction.ListItemClick(interaction.item))
                            ListInteraction.LoadMoreClick -> onFeedInteraction(FeedInteraction.LoadMore(null))
                        }
                    },
                )
                is HomeSectionFeedViewData -> {
                    val loadMoreIdle = loadMoreViewData(false)
                    val loadMoreLoading = loadMoreViewData(true)
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(bottom = Spacing.x400),
                    ) {
                        feed.sections.forEach { section ->
                            section(
                                section = section,
                                onItemClick = { onFeedInteraction(FeedInteraction.ListItemClick(it)) },
                                onPushPermission = onPushPermission,
                                advertisementsSlotConfig = advertisementsSlotConfig,
                            )
                            if (section.hasMoreTeasers) {
                                item(key = "more-${section.sectionId}") {
                                    LoadMoreButton(
                                        viewData = if (feedState.loadingMoreSectionId == section.sectionId) loadMoreLoading else loadMoreIdle,
                                        onClick = { onFeedInteraction(FeedInteraction.LoadMore(section.sectionId)) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A section's header (unless hidden) and its tiles; sub-sections follow their parent.
 */
private fun LazyListScope.section(
    section: FeedSectionViewData,
    onItemClick: (ListTeaserItemViewData) -> Unit,
    onPushPermission: () -> Unit,
    advertisementsSlotConfig: Map<String, String>,
) {
    val name = section.sectionName
    if (!section.hideHeader && name != null) {
        item {
            Text(
                text = name,
                modifier = Modifier.padding(horizontal = Spacing.x200, vertical = Spacing.x100),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = LegacyAppTheme.typography.feedExtras.sectionTitle.toSectionHeaderFontStyle(section.fontStyle),
            )
        }
    }
    section.tiles.orEmpty().forEach { tile ->
        when (tile) {
            is FeedTeaserGroupTileViewData -> (tile.teaserGroupViewData as? FeedListTeaserGroupViewData)?.let { group ->
                itemsIndexed(group.listTeaser.items) { index, item ->
                    ListTeaserItemView(
                        modifier = Modifier.padding(horizontal = Spacing.x200),
                        viewData = item,
                        index = index,
                        onItemClickListener = onItemClick,
                    )
                }
            }
            // An ad slot without a config from the feed's ad settings shows nothing.
            is FeedAdvertisementTileViewData -> advertisementsSlotConfig[tile.advertisement.slotName]?.let { config ->
                item { AdTeaserComposeView(slotName = tile.advertisement.slotName, config = config, hasDivider = true) }
            }
            is FeedPushBoxTileViewData -> item {
                PushBoxTile(pushBoxTeaser = tile.pushCategoryBox, onOpenNotificationSettingsClick = onPushPermission)
            }
            else -> Unit
        }
    }
    section.subSections.orEmpty().forEach { section(it, onItemClick, onPushPermission, advertisementsSlotConfig) }
}

@Composable
private fun loadMoreViewData(loading: Boolean) = LoadMoreViewDataMapper(AppTheme.brand)(
    state = if (loading) LoadMoreState.Loading else LoadMoreState.Idle,
    buttonLabel = ResourceString(R.string.TileList_loadMoreButtonWithoutSectionTitle),
)
