/*
 * Shows a digital paper edition as a vertical list: a push banner first, then each section's
 * header followed by a horizontal swimlane of its tiles. The screen gets its ViewModel from Hilt,
 * collects its banner and content state with lifecycle awareness, and forwards the ViewModel's
 * navigation events to the caller. The column is built only in the Success state. For each
 * section, itemsForTiles adds the rows and tilesForSwimlane adds the tiles inside each row.
 */
package nl.pellatix.edition.feature.edition.digitalpaper

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.component.teaser.BrandedSectionHeaderView
import nl.pellatix.edition.feature.component.teaser.tile.TileTeaserComposeView
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperSectionViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperStateViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperTeaserTileViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperTileViewData
import nl.pellatix.edition.feature.edition.digitalpaper.model.toSectionHeaderViewData
import nl.pellatix.edition.feature.edition.header.pushbanner.EditionPushBannerView
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun EditionDigitalPaperScreen(
    onNavigationEvent: (NavigationEvent) -> Unit
) {
    val viewModel: EditionDigitalPaperViewModel = hiltViewModel()
    // Created outside Crossfade, so the vertical scroll position is kept when the view state
    // changes and the content recomposes.
    val listState = rememberLazyListState()

    val showPushBannerBySetting by viewModel.shouldShowPushBannerState.collectAsStateWithLifecycle()
    val digitalPaperStateViewData by viewModel.digitalPaperViewState.collectAsStateWithLifecycle()

    ScreenViewTrackingHandler(trackScreenView = viewModel::trackScreenView)
    // The Unit key starts this collection once, and it runs while the screen stays in composition.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect { navigationEvent ->
            onNavigationEvent.invoke(navigationEvent)
        }
    }

    // Crossfade animates between state values. Any state other than Success renders nothing.
    Crossfade(digitalPaperStateViewData) { data ->
        (data as? DigitalPaperStateViewData.Success)?.let {
            val digitalPaper = (data as DigitalPaperStateViewData.Success)
                .digitalPaper
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = Spacing.x400),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The banner is always the first list item. Whether it is visible comes from the
                // setting state collected above.
                item {
                    EditionPushBannerView(
                        viewData = viewModel.pushBannerViewData,
                        visibleBasedOnSetting = showPushBannerBySetting,
                        closeOnClick = viewModel::dismissPushInfoMessage,
                        openSettingsOnClick = viewModel::onPushSettingsOpen
                    )
                }

                // Each section adds its own items. A section with no tiles adds none, so its
                // header is not shown either.
                digitalPaper.sections.forEach { section ->
                    itemsForTiles(
                        list = section.tiles,
                        onInteraction = viewModel::onEditionInteraction,
                        data = section
                    )
                }
            }
        }
    }

}

@Composable
fun SectionHeader(data: DigitalPaperSectionViewData) {
    BrandedSectionHeaderView(
        modifier = Modifier.fillMaxSize(),
        section = data.toSectionHeaderViewData(),
        onInteraction = null
    )
}

@Composable
fun TileItem(
    data: DigitalPaperTeaserTileViewData,
    onInteraction: (TeaserInteraction) -> Unit
) {
    TileTeaserComposeView(
        teaser = data.teaser,
        onInteraction = onInteraction,
        sectionType = SectionType.SWIM_LANE_SQUARE,
        false
    )
}

/**
 * Adds one column item per tile, but only the first item draws anything. With 4 tiles, the column
 * gets 4 items: the first holds the header and a row of all 4 tiles, and the other 3 are empty.
 */
fun LazyListScope.itemsForTiles(
    list: List<DigitalPaperTileViewData>,
    data: DigitalPaperSectionViewData,
    onInteraction: (TeaserInteraction) -> Unit
) {
    if (list.isNotEmpty()) {
        itemsIndexed(list) { index, _ ->
            // The section header and its swimlane are only rendered once, for the first tile
            if (index == 0) {
                SectionHeader(data)
                LazyRow(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(horizontal = Spacing.x200)
                ) {
                    tilesForSwimlane(list = list, onInteraction = onInteraction)
                }
            }
        }
    } else {
        // An empty section is logged as an error and adds no items.
        Tolbaaken.log("Home feed sections response is empty", level = TolbaakenLogLevel.Error)
    }
}

fun LazyListScope.tilesForSwimlane(
    list: List<DigitalPaperTileViewData>,
    onInteraction: (TeaserInteraction) -> Unit
) {
    // Tiles are looked up by index. Tiles that are not teaser tiles produce empty row items.
    items(list.size) { index ->
        val data = list[index]
        when (data) {
            is DigitalPaperTeaserTileViewData -> {
                TileItem(data = data, onInteraction = onInteraction)
            }

            else -> Unit
        }

    }
}
