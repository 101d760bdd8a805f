/*
 * Builds the home screen's news entry inside a lazy list. newsColumn adds a row only when the news
 * state is Ready and holds at least one entry, and then only for the first entry, at index 0. Each
 * row is a clickable, themed box that stacks three layers: a cropped remote image, a bottom
 * gradient, and a label-and-title column. Sizes and colors come from LocalThemeData, and a click
 * reports the index and url through NewsItemClickEvent.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * A non-Ready state, or a Ready state with an empty list, adds nothing to the list, so no
 * placeholder row appears.
 */
fun LazyListScope.newsColumn(newsItems: HomeListState.Explore.News, onNewsItemClick: (NewsItemClickEvent) -> Unit) {
    if (newsItems is HomeListState.Explore.News.Ready) {
        val newsItem = newsItems.items.firstOrNull()
        if (newsItem != null) {
            newsItemColumnItem(newsItem, 0, onNewsItemClick)
        }
    }
}

/**
 * The index is copied unchanged into the click event, so the caller decides which position is
 * reported.
 */
fun LazyListScope.newsItemColumnItem(newsItem: NewsItem, index: Int, onNewsItemClick: (NewsItemClickEvent) -> Unit) {
    item {
        val newsItemTheme = LocalThemeData.current.homeNewsItems.newsItem
        // Padding comes before clickable, so the horizontal padding strip does not respond to
        // taps.
        Box(
            modifier = Modifier
                .testTag("NewsItem")
                .fillMaxWidth(newsItemTheme.dimensions.widthFraction)
                .height(newsItemTheme.dimensions.heightDp.dp)
                .padding(
                    horizontal = newsItemTheme.dimensions.horizontalPaddingDp.dp,
                    vertical = 0.dp
                )
                .clickable { onNewsItemClick(NewsItemClickEvent(index, newsItem.url)) },
            contentAlignment = Alignment.TopStart
        ) {
            // A Box draws its children in order, so the title column paints over both the image
            // and the gradient.
            NewsItemBackground(newsItem.image.src, newsItem.image.alt)
            NewsItemTitle(newsItem.title, newsItem.label)
        }
    }
}

@Composable
fun BoxScope.NewsItemTitle(title: String, label: String) {
    val newsItemTheme = LocalThemeData.current.homeNewsItems.newsItem
    // Bottom-start alignment places the label and title over the darkest part of the gradient.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding added after background falls inside the colored chip, leaving 5dp horizontal and
        // 2dp vertical space around the label.
        Box(
            modifier = Modifier
                .background(newsItemTheme.colors.labelBackground)
                .padding(horizontal = 5.dp)
                .padding(vertical = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(text = label.uppercase(), style = newsItemTheme.textStyles.label)
        }
        Spacer(modifier = Modifier.size(5.dp))
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newsItemTheme.textStyles.title
        )
    }
}

@Composable
fun BoxScope.NewsItemBackground(src: String, alt: String) {
    val newsItemTheme = LocalThemeData.current.homeNewsItems.newsItem
    // On load failure the preview placeholder is shown in place of the image.
    AsyncImage(
        model = src,
        contentDescription = alt,
        modifier = Modifier.fillMaxWidth(),
        error = previewPlaceholder(),
        contentScale = ContentScale.Crop
    )
    // The gradient covers the bottom gradientOverlayFraction of the box height and fades from
    // transparent to 85% opacity. For example, a fraction of 0.5 darkens only the lower half.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(newsItemTheme.dimensions.gradientOverlayFraction)
            .background(
                Brush.verticalGradient(
                    listOf(
                        newsItemTheme.colors.gradientOverlayBase.copy(alpha = 0.0F),
                        newsItemTheme.colors.gradientOverlayBase.copy(alpha = 0.85F)
                    )
                )
            )
            .align(Alignment.BottomStart)
    )
}
