package nl.pellatix.edition.article.model.body

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The pieces a live blog is shown as, one body item each: its highlights, its header, each
 * moment's header, body items and divider, the button for older moments, and the close and share
 * buttons of a moment opened on its own.
 */
sealed class LiveBlogViewData : BodyViewData() {

    data class LiveBlogHighlightsViewData(
        override val blockId: String,
        val title: ViewDataString,
        val titleStyle: ResponsiveTextStyle,
        val borderColor: ViewDataColor,
        val moments: List<HighlightMomentViewData>,
    ) : LiveBlogViewData()

    data class LiveBlogHeaderViewData(
        override val blockId: String,
        val title: StyleableViewDataString,
        val circleColor: ViewDataColor,
    ) : LiveBlogViewData()

    data class LiveBlogMomentHeaderViewData(
        override val blockId: String,
        val momentId: String,
        val dateTime: StyleableViewDataString,
        val title: StyleableViewDataString?,
        val dashedLineColor: ViewDataColor,
    ) : LiveBlogViewData()

    data class LiveBlogMomentBodyItemViewData(
        override val blockId: String,
        val isLastBlock: Boolean,
        val dashedLineColor: ViewDataColor,
        val item: BodyViewData,
    ) : LiveBlogViewData()

    data class LiveBlogDividerViewData(
        override val blockId: String,
        val color: ViewDataColor,
        val showDivider: Boolean,
    ) : LiveBlogViewData()

    data class LiveBlogLoadOldMomentsButtonViewData(
        override val blockId: String,
        val liveBlogId: String,
        val title: StyleableViewDataString,
        val oldestMomentDateTime: String,
    ) : LiveBlogViewData()

    /**
     * Whether a live blog offers its older moments, from before [Shown.dateTimeBeforeWhichProduceMoments].
     */
    sealed class LiveBlogLoadOldMomentsButtonState {
        data class Shown(val liveBlogId: String, val dateTimeBeforeWhichProduceMoments: String) : LiveBlogLoadOldMomentsButtonState()
    }

    data class LiveBlogMomentCloseButtonViewData(
        override val blockId: String,
        val title: ViewDataString,
        val style: Style,
    ) : LiveBlogViewData() {
        data class Style(val borderColor: ViewDataColor, val cornerRadius: Dp, val textStyle: ResponsiveTextStyle)
    }

    data class LiveBlogMomentShareButtonViewData(
        override val blockId: String,
        val momentId: String,
        val backgroundColor: ViewDataColor,
    ) : LiveBlogViewData()
}

/**
 * A highlighted moment: its time, a divider and its title, opening the moment when tapped.
 */
data class HighlightMomentViewData(
    val title: StyleableViewDataString?,
    val dateTime: StyleableViewDataString,
    val dateTimeDivider: StyleableViewDataString,
    val momentId: String,
)
