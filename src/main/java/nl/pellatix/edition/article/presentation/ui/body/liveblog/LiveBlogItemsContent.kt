package nl.pellatix.edition.article.presentation.ui.body.liveblog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.resources

/**
 * The live blog's title after its live dot.
 */
@Composable
internal fun LiveBlogHeaderContent(viewData: LiveBlogViewData.LiveBlogHeaderViewData) {
    Row(
        modifier = Modifier.padding(vertical = Spacing.x200),
        horizontalArrangement = Arrangement.spacedBy(Spacing.x100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(Size.x150).background(viewData.circleColor(), CircleShape))
        Text(text = viewData.title.text(), style = viewData.title.style.get(AppTheme.size), color = AppTheme.colors.foregroundPrimary)
    }
}

/**
 * A moment's time and title, on the dashed time line of the moments.
 */
@Composable
internal fun LiveBlockMomentHeaderContent(viewData: LiveBlogViewData.LiveBlogMomentHeaderViewData) {
    TimeLineRow(dashedLineColor = viewData.dashedLineColor) {
        Text(text = viewData.dateTime.text(), style = viewData.dateTime.style.get(AppTheme.size), color = AppTheme.colors.foregroundPrimary)
        viewData.title?.let {
            Text(text = it.text(), style = it.style.get(AppTheme.size), color = AppTheme.colors.foregroundPrimary)
        }
    }
}

/**
 * One body item of a moment, on the time line; the line stops at the last moment's last item.
 */
@Composable
internal fun LiveBlockMomentBodyItemContent(
    viewData: LiveBlogViewData.LiveBlogMomentBodyItemViewData,
    content: @Composable () -> Unit,
) {
    TimeLineRow(dashedLineColor = if (viewData.isLastBlock) null else viewData.dashedLineColor) { content() }
}

@Composable
private fun TimeLineRow(dashedLineColor: nl.pellatix.edition.viewdata.ViewDataColor?, content: @Composable () -> Unit) {
    Row(modifier = Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(Spacing.x150)) {
        Box(
            modifier = Modifier
                .width(Size.x0125)
                .fillMaxHeight()
                .background(dashedLineColor?.invoke() ?: AppTheme.colors.backgroundPrimary),
        )
        Column(modifier = Modifier.fillMaxWidth()) { content() }
    }
}

/**
 * Loads the moments from before the oldest one shown: passes the live blog, the button's text and
 * that moment's time.
 */
@Composable
internal fun LiveBlockMoreButtonContent(
    viewData: LiveBlogViewData.LiveBlogLoadOldMomentsButtonViewData,
    onClick: (String, String, String) -> Unit,
) {
    val title = viewData.title.text()
    TextButton(
        modifier = Modifier.fillMaxWidth().border(Size.x0125, AppTheme.colors.foregroundPrimary),
        onClick = { onClick(viewData.liveBlogId, title, viewData.oldestMomentDateTime) },
    ) {
        Text(text = title, style = viewData.title.style.get(AppTheme.size), color = AppTheme.colors.foregroundPrimary)
    }
}

/**
 * Leaves a moment opened on its own for the whole live blog.
 */
@Composable
internal fun LiveBlogMomentCloseButton(
    viewData: LiveBlogViewData.LiveBlogMomentCloseButtonViewData,
    onCloseClick: () -> Unit,
) {
    TextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.x100)
            .border(Size.x0125, viewData.style.borderColor(), RoundedCornerShape(viewData.style.cornerRadius)),
        onClick = onCloseClick,
    ) {
        Text(text = viewData.title(resources()), style = viewData.style.textStyle.get(AppTheme.size), color = AppTheme.colors.foregroundPrimary)
    }
}

/**
 * Shares the moment.
 */
@Composable
internal fun LiveBlogMomentShareButton(
    viewData: LiveBlogViewData.LiveBlogMomentShareButtonViewData,
    onClick: (LiveBlogViewData.LiveBlogMomentShareButtonViewData) -> Unit,
) {
    TextButton(onClick = { onClick(viewData) }) {
        Text(text = stringResource(R.string.ArticleDetail_liveBlog_moment_share), color = viewData.backgroundColor())
    }
}
