/*
 * Draws a carousel native ad as a horizontal pager with feedSize pages, each drawn by the view
 * model that viewBuilder returns for that index. The Carousel model supplies the padding, the
 * spacing and an optional fixed item width. A tap anywhere on a page calls clickHandler with that
 * page's index. onItemViewed is called only when trackingState.viewedItems.add returns true, which
 * for a set happens only the first time a page is added.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.xandr.CarouselEventListener
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.TrackingState

/**
 * Pages through the ad's feed items, each drawn by viewBuilder(index); a tap goes to the click
 * handler with the item's index, and each item seen is reported once.
 */
class CarouselViewModel(
    private val nativeAdModel: NativeAdModel.Carousel,
    private val feedSize: Int,
    private val clickHandler: (Int?) -> Unit,
    private val carouselEventListener: CarouselEventListener,
    private val trackingState: TrackingState,
    private val carouselTestTag: String,
    private val carouselPaneTitle: String,
    private val viewBuilder: (Int) -> Pair<NativeAdViewModel, NativeAdModel>,
) : NativeAdViewModel() {
    /**
     * viewBuilder runs each time a page is composed, so it runs again whenever a page comes back
     * into view. Only the first of its pair is drawn, and it is wrapped in the clickable modifier.
     */
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val pagerState = rememberPagerState { feedSize }
        // The effect restarts whenever the current page changes, so page 0 is checked on first
        // composition and so is each page the user settles on afterwards.
        LaunchedEffect(pagerState.currentPage) {
            // The feedSize check stops an empty feed from reporting page 0, which the pager still
            // gives as its current page when it has no pages.
            if (feedSize > 0 && trackingState.viewedItems.add(pagerState.currentPage)) {
                carouselEventListener.onItemViewed(pagerState.currentPage)
            }
        }
        val padding = nativeAdModel.padding
        HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxWidth().testTag(carouselTestTag).semantics { paneTitle = carouselPaneTitle },
            contentPadding = PaddingValues(padding.left.dp, padding.top.dp, padding.right.dp, padding.bottom.dp),
            pageSize = nativeAdModel.itemWidth?.let { PageSize.Fixed(it.dp) } ?: PageSize.Fill,
            pageSpacing = nativeAdModel.spacing.dp,
        ) { index ->
            viewBuilder(index).first.ComposedView(Modifier.clickable { clickHandler(index) })
        }
    }
}
