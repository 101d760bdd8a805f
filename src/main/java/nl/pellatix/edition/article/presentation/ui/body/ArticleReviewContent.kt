/*
 * Renders an article review as a styled box holding an optional title, an optional description and
 * a row of rating stars, followed by a gap below it. ArticleReviewContent builds a full-width,
 * background-filled modifier and passes it to ReviewStyledContainer. That function switches on the
 * review's background style to pick one of four column containers, which differ only in how they
 * draw borders and accent lines. The children get their horizontal padding from
 * reviewHorizontalPadding and the container has none, so the background and borders reach the
 * container's edges. Spacings and text styles are resolved against AppTheme.size, so the layout
 * changes with screen width.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.article.model.body.ReviewViewData
import nl.pellatix.edition.article.model.body.ReviewViewData.BackgroundStyle
import nl.pellatix.edition.translations.R
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataColor

@Composable
internal fun ArticleReviewContent(
    review: ReviewViewData,
) {
    // The background comes first in the chain. Each container then appends its own border or
    // drawBehind accent to this same modifier.
    ReviewStyledContainer(modifier = Modifier.background(review.colors.backgroundColor()).fillMaxWidth(), review) {

        // The top gap is a spacer inside the container rather than padding, so it sits on the
        // review background.
        Spacer(Modifier.height(AppTheme.dimensions.articleReviewTopPadding.get(AppTheme.size)))

        // A null title is skipped entirely. Kotlin's uppercase() is locale-independent, so casing
        // does not vary with the device language.
        review.title?.let {
            Text(
                text = if (review.isTitleUppercase) it.uppercase() else it,
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.articleReviewTitleBottomPadding.get(AppTheme.size))
                    .reviewHorizontalPadding(),
                color = AppTheme.colors.foregroundPrimary,
                style = review.titleStyle.get(AppTheme.size),
            )
        }

        review.description?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.articleReviewDescriptionBottomPadding.get(AppTheme.size))
                    .reviewHorizontalPadding(),
                color = AppTheme.colors.foregroundPrimary,
                style = review.descriptionStyle.get(AppTheme.size),
            )
        }

        // The stars always come last, but RatingStars may emit nothing when the rating is below
        // its minimum.
        RatingStars(data = review)
    }

    // The bottom gap sits outside the styled container, so it carries no background or border.
    ReviewBottomSpacer()
}

/**
 * Uses composed because the padding reads AppTheme composition locals. Wide screens get the medium
 * horizontal padding and all others the small one.
 */
private fun Modifier.reviewHorizontalPadding() = this.composed {
    val horizontalPadding = when {
        AppTheme.size.width.isLarge() -> AppTheme.dimensions.articleReviewHorizontalMediumPadding.get(AppTheme.size)
        else -> AppTheme.dimensions.articleReviewHorizontalSmallPadding.get(AppTheme.size)
    }
    padding(horizontal = horizontalPadding)
}

@Composable
private fun ReviewDeMorgenContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // This style combines a thin full border with a thicker accent bar on the left edge.
    val borderSize = Size.x0125
    val borderColor = reviewBorderColor()
    Column(
        modifier = modifier
            .border(borderSize, borderColor)
            .drawBehind {
                // Thicker accent line along the left edge
                drawLine(
                    color = borderColor,
                    start = Offset(x = 0f, y = 0f),
                    end = Offset(x = 0f, y = size.height),
                    strokeWidth = Spacing.x050.toPx(),
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@Composable
private fun ReviewHetParoolContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // This style has no full border, only a left bar.
    val borderColor = reviewBorderColor()
    Column(
        modifier = modifier.drawBehind {
            drawLine(
                color = borderColor,
                start = Offset(x = 0f, y = Spacing.x050.toPx()),
                end = Offset(x = 0f, y = size.height),
                strokeWidth = Spacing.x075.toPx(),
            )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@Composable
private fun ReviewHumoContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val borderSize = Size.x0125
    val borderColor = reviewBorderColor()
    Column(
        modifier = modifier
            .border(borderSize, borderColor)
            .drawBehind {
                // Thicker accent lines along the left and right edges
                drawLine(
                    color = borderColor,
                    start = Offset(x = 0f, y = 0f),
                    end = Offset(x = 0f, y = size.height),
                    strokeWidth = Spacing.x050.toPx(),
                )
                // The right bar is drawn at size.width; like the left one, half its stroke lies
                // outside the column.
                drawLine(
                    color = borderColor,
                    start = Offset(x = size.width, y = 0f),
                    end = Offset(x = size.width, y = size.height),
                    strokeWidth = Spacing.x050.toPx(),
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

/**
 * Draws numberOfStars icons, filled for each index below the rating. For example, a rating of 3
 * fills indices 0–2 and leaves 3 and 4 empty. A rating above 5 fills all five stars, while the
 * spoken text still states the raw number.
 */
@Composable
private fun RatingStars(
    data: ReviewViewData,
    numberOfStars: Int = 5,
    minRating: Int = 0,
) {
    // With the default minimum of 0, only a negative rating hides the whole row.
    if (data.rating < minRating) return
    val contentDescription = stringResource(R.string.Article_review_stars_contentDescription, data.rating, numberOfStars)
    // clearAndSetSemantics replaces the icons' semantics, so accessibility services read one
    // sentence for the whole row. This is also why each icon's description is null.
    Row(
        modifier = Modifier
            .reviewHorizontalPadding()
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        for (i in 0 until numberOfStars) {
            val resId = if (i < data.rating) data.ratingStarRes else data.ratingEmptyStarRes
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.articleReviewRatingBottomPadding.get(AppTheme.size)),
                tint = if (i < data.rating) data.colors.starFilledColor() else data.colors.starOutlineColor(),
            )
        }
    }
}

@Composable
private fun SimpleBorder(
    modifier: Modifier,
    color: ViewDataColor,
    content: @Composable (() -> Unit),
) {
    // Unlike the other styles, this one takes its border colour from the review's view data
    // instead of the fixed neutral colour.
    val borderSize = Size.x0125
    Column(
        modifier = modifier.border(borderSize, color()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@Composable
internal fun ReviewStyledContainer(
    modifier: Modifier,
    viewData: ReviewViewData,
    content: @Composable (() -> Unit),
) {
    // The when is exhaustive over BackgroundStyle, so a new enum value fails to compile until it
    // gets a container here.
    when (viewData.backgroundStyle) {
        BackgroundStyle.DeMorgen -> ReviewDeMorgenContainer(modifier) { content() }
        BackgroundStyle.HetParool -> ReviewHetParoolContainer(modifier) { content() }
        BackgroundStyle.Humo -> ReviewHumoContainer(modifier) { content() }
        BackgroundStyle.Simple -> SimpleBorder(
            modifier = modifier,
            color = viewData.colors.borderColor,
            content = { content() },
        )
    }
}

@Composable
private fun ReviewBottomSpacer() {
    // 40 dp on large widths and 32 dp otherwise, fixed here rather than taken from the theme
    // dimensions.
    val spacing = if (AppTheme.size.width.isLarge()) 40.dp else 32.dp
    Spacer(Modifier.height(spacing))
}

/**
 * One neutral_1000 pair for light and dark themes, shared by the three accent styles so their
 * borders and bars match.
 */
@Composable
private fun reviewBorderColor() =
    RawColor(lightThemeColor = AppLightColors.neutral_1000, darkThemeColor = AppDarkColors.neutral_1000)()
