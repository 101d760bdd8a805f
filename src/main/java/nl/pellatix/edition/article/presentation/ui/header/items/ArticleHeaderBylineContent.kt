/*
 * Renders the byline part of an article header with Compose. It shows either an author byline
 * (portraits, names, a subscription button, description, publish date, image credits and a bottom
 * divider) or a source-brand line (logo, label and date). ArticleHeaderBylineContent is the entry
 * point: it wraps everything in a width-restricted Column, picks the content by view-data subtype
 * and always finishes with a spacer sized for the current screen size. Author bylines use a
 * centered or a start-aligned profile layout, and both share the image stack, the name list and
 * the coachmark-wrapped subscription button. Taps are never handled here; they go out through the
 * callbacks the caller passes in.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.zIndex
import nl.pellatix.edition.article.model.header.BylineBottomDivider
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionViewData
import nl.pellatix.edition.article.model.header.HeaderBylineViewData
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.presentation.ui.header.icon
import nl.pellatix.edition.article.presentation.ui.header.iconContentDescription
import nl.pellatix.edition.translations.R
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.resources
import nl.pellatix.ui.icon.dpg

/**
 * Draws the subscription toggle only when the state gives both an icon resource and a content
 * description; otherwise nothing is emitted. A tap reports the current state and the author name,
 * and the name is an empty string when none resolves, so callbacks must accept "". Semantics are
 * merged on the Box and the Icon has a null description, so screen readers announce a single
 * button with the state's description.
 */
@Composable
internal fun ArticleAuthorSubscriptionContent(
    data: HeaderAuthorSubscriptionViewData,
    onSubscriptionClick: (subscriptionState: HeaderAuthorSubscriptionState, authorName: String) -> Unit,
) {
    val subscriptionState = data.subscriptionState
    // Null when either the name or its text is missing, which later becomes "" in the click
    // callback.
    val authorName = data.authorName?.text?.invoke()
    val contentDescription = subscriptionState.iconContentDescription?.invoke()
    // The early return@let skips drawing when the description is absent even though an icon
    // exists.
    subscriptionState.icon?.let { drawableRes ->
        if (contentDescription == null) return@let
        Box(
            modifier = Modifier
                .clickableWithBounce { onSubscriptionClick.invoke(subscriptionState, authorName ?: "") }
                .semantics(mergeDescendants = true) {
                    this.contentDescription = contentDescription
                    this.role = Role.Button
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The padding sits outside the fixed icon size, so the tappable Box is the icon plus
            // x150 on every side.
            Icon(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(Spacing.x150)
                    .size(Size.x300),
                tint = AppTheme.colors.foregroundPrimary,
            )
        }
    }
}

/**
 * Only the author variant uses the three callbacks; the brand variant ignores them.
 */
@Composable
internal fun ArticleHeaderBylineContent(
    modifier: Modifier = Modifier,
    viewData: HeaderBylineViewData,
    alignment: HeaderItemHorizontalAlignment,
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onSubscriptionClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onAuthorSubscriptionCoachmarkDismissed: () -> Unit,
) {
    Column(
        modifier = modifier.restrictedContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment.toHorizontalAlignment()
    ) {
        // Each branch emits its children straight into this Column, so the order of calls inside
        // them is the top-to-bottom order on screen.
        when (viewData) {
            is HeaderBylineViewData.AuthorBylineViewData ->
                AuthorBylineContent(
                    viewData,
                    alignment,
                    onAuthorClick,
                    onSubscriptionClick,
                    onAuthorSubscriptionCoachmarkDismissed
                )

            is HeaderBylineViewData.SourceBrand ->
                SourceBrandBylineContent(viewData, alignment)
        }
        // Added after either variant; bottomSpacing is resolved against AppTheme.size, so the gap
        // differs per screen size.
        Spacer(modifier = Modifier.height(viewData.bottomSpacing.get(AppTheme.size)))
    }
}

/**
 * Logo, label and date share one vertically centered row. The row spacing (x050) plus the logo's
 * own end padding (x050) makes the gap after the logo twice the gap between label and date.
 */
@Composable
private fun SourceBrandBylineContent(brand: HeaderBylineViewData.SourceBrand, alignment: HeaderItemHorizontalAlignment) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Size.x050),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArticleHeaderBrandLogo(
            modifier = Modifier.padding(end = Spacing.x050),
            imageUrl = brand.brandLogoUrl
        )
        Text(
            text = brand.brandLabel.text(resources()),
            color = AppTheme.colors.foregroundPrimary,
            style = brand.brandLabel.style.get(AppTheme.size),
        )
        PublishDateContent(
            publishedDate = brand.date,
            alignment = alignment
        )
    }
}

/**
 * Vertical order: the profile layout, then the optional description, the date, the optional
 * credits, a fixed spacer and the divider.
 */
@Composable
private fun AuthorBylineContent(
    data: HeaderBylineViewData.AuthorBylineViewData,
    alignment: HeaderItemHorizontalAlignment,
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onSubscriptionClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onAuthorSubscriptionCoachmarkDismissed: () -> Unit
) {
    // Center stacks the portraits above the name row; every other alignment puts them inline at
    // the start of the row.
    when (alignment) {
        HeaderItemHorizontalAlignment.Center ->
            AuthorProfilesCenterAlignedContent(
                data,
                alignment,
                onAuthorClick,
                onSubscriptionClick,
                onAuthorSubscriptionCoachmarkDismissed
            )

        else ->
            AuthorProfilesStartAlignedContent(
                data,
                alignment,
                onAuthorClick,
                onSubscriptionClick,
                onAuthorSubscriptionCoachmarkDismissed
            )
    }

    val authorSubscriptionViewData = data.authorSubscriptionViewData

    // Description and date are padded under two separate flags, so they can be indented
    // independently of each other.
    data.description?.let { description ->
        AuthorDescriptionContent(
            modifier = Modifier.conditional(authorSubscriptionViewData.shouldAddPaddingForAuthor) { authorDescriptionPaddingModifier() },
            description = description,
            alignment = alignment
        )
    }
    // The date is always shown for author bylines.
    PublishDateContent(
        modifier = Modifier.conditional(authorSubscriptionViewData.shouldAddPaddingForDateTimeContent) { authorDateTimePaddingModifier() },
        publishedDate = data.publishedDate,
        alignment = alignment
    )
    // The x050 spacer is added only together with the credits, so no gap is left when they are
    // absent.
    data.imageCredits?.let { imageCredits ->
        Spacer(modifier = Modifier.height(Size.x050))
        ImageCreditsContent(
            imageCredits = imageCredits,
            alignment = alignment
        )
    }
    // This spacer is emitted even when the divider is None.
    Spacer(modifier = Modifier.height(Size.x050))
    ArticleBottomDividerContent(data.bottomDivider)
}

/**
 * The portraits are emitted before the Row, so they become a separate child of the parent Column
 * and follow its horizontal alignment.
 */
@Composable
private fun AuthorProfilesCenterAlignedContent(
    viewData: HeaderBylineViewData.AuthorBylineViewData,
    alignment: HeaderItemHorizontalAlignment,
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onSubscriptionClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onAuthorSubscriptionCoachmarkDismissed: () -> Unit
) {
    val verticalAlignment = Alignment.CenterVertically
    AuthorImagesContent(
        authorImages = viewData.authorImages
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(viewData.authorSubscriptionViewData.shouldAddPaddingForAuthor) { authorProfilePaddingModifier() },
        horizontalArrangement = alignment.toHorizontalArrangement(),
        verticalAlignment = verticalAlignment
    ) {
        // weight(1f, false) lets the names take the space left over without being forced to fill
        // it. Long name lists wrap onto new lines while the subscription button keeps its own size
        // at the row end.
        FlowRow(
            modifier = Modifier
                .weight(1f, false),
            horizontalArrangement = alignment.toHorizontalArrangement(),
        ) {
            AuthorNamesContent(viewData, alignment, onAuthorClick)
        }
        // The subscription button is given to the coachmark as content, along with its state and
        // the dismiss callback.
        ArticleAuthorSubscriptionCoachmark(
            viewData.authorSubscriptionViewData.authorSubscriptionCoachmarkState, onAuthorSubscriptionCoachmarkDismissed
        ) {
            ArticleAuthorSubscriptionContent(
                data = viewData.authorSubscriptionViewData,
                onSubscriptionClick = onSubscriptionClick
            )
        }
    }
}

/**
 * Portraits, names and the subscription button all sit in one vertically centered row.
 */
@Composable
private fun AuthorProfilesStartAlignedContent(
    viewData: HeaderBylineViewData.AuthorBylineViewData,
    alignment: HeaderItemHorizontalAlignment,
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onSubscriptionClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    onAuthorSubscriptionCoachmarkDismissed: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = alignment.toHorizontalArrangement(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AuthorImagesContent(
            authorImages = viewData.authorImages
        )
        FlowRow(
            modifier = Modifier
                .weight(1f, false),
            horizontalArrangement = alignment.toHorizontalArrangement(),
        ) {
            AuthorNamesContent(viewData, alignment, onAuthorClick)
        }
        ArticleAuthorSubscriptionCoachmark(
            viewData.authorSubscriptionViewData.authorSubscriptionCoachmarkState, onAuthorSubscriptionCoachmarkDismissed
        ) {
            ArticleAuthorSubscriptionContent(
                data = viewData.authorSubscriptionViewData,
                onSubscriptionClick = onSubscriptionClick
            )
        }
    }
}

/**
 * An empty list emits nothing, not even the trailing spacer. Each portrait is an x600 circle. Its
 * background and border use backgroundPrimary, which gives a ring that separates adjacent images,
 * and the zIndex places later images behind earlier ones.
 */
@Composable
private fun AuthorImagesContent(
    modifier: Modifier = Modifier,
    authorImages: List<String>
) {
    if (authorImages.isEmpty()) return
    val imageSize = Size.x600
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The passed modifier is applied to every image rather than to the Row.
        // ContentScale.Inside never scales up, so the background fills any area the image leaves
        // uncovered.
        authorImages.forEachIndexed { index, imageUrl ->
            AuthorImageContent(
                modifier = modifier
                    .height(imageSize)
                    .width(imageSize)
                    .conditional(index != 0) {
                        // Overlap each following image with the previous one, drawn behind it
                        offset(x = -Spacing.x100).zIndex(-index.toFloat())
                    }
                    .clip(CircleShape)
                    .background(AppTheme.colors.backgroundPrimary)
                    .border(
                        width = Size.x0125,
                        color = AppTheme.colors.backgroundPrimary,
                        shape = CircleShape
                    ),
                imageUrl = imageUrl
            )
        }
    }
    // Follows the images in whichever layout the caller uses: the Row in the start layout, the
    // Column in the centered one.
    Spacer(modifier = Modifier.width(Size.x050))
}

/**
 * Separators and names are emitted as separate items into the caller's FlowRow, so the line can
 * wrap between any of them. Example: names A, B, C give A, separator, B, end separator, C; two
 * names give A, end separator, B; a single name gets no separator.
 */
@Composable
private fun AuthorNamesContent(
    data: HeaderBylineViewData.AuthorBylineViewData,
    alignment: HeaderItemHorizontalAlignment,
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
) {
    data.authorNames.forEachIndexed { index, author ->
        val isFirst = index == 0
        // With one name it is both first and last, but the isFirst check stops any separator from
        // being drawn.
        val isLast = index + 1 == data.authorNames.size
        // The last name is preceded by the end separator, the others by the regular separator
        if (!isFirst) {
            if (isLast) {
                // The end separator is padded on both sides, while the regular separator below
                // only gets end padding and so sits directly after the preceding name.
                Text(
                    text = data.authorEndSeparator.text(resources()),
                    modifier = Modifier.padding(horizontal = Spacing.x050),
                    color = AppTheme.colors.foregroundPrimary,
                    style = data.authorEndSeparator.style.get(AppTheme.size)
                )
            } else {
                Text(
                    text = data.authorSeparator.text(resources()),
                    modifier = Modifier.padding(end = Spacing.x050),
                    color = AppTheme.colors.foregroundPrimary,
                    style = data.authorSeparator.style.get(AppTheme.size)
                )
            }
        }
        val authorsName = author.authorName.text()
        // Only the first name is wrapped in the localized author description; the later names are
        // announced as their bare text.
        val authorContentDescription = if (isFirst) stringResource(
            R.string.Article_header_author_contentDescription,
            authorsName
        ) else authorsName
        // The link modifier is attached only when the author has a non-empty urlPath.
        Text(
            text = authorsName,
            modifier = Modifier
                .conditional(author.urlPath.isNotEmpty()) {
                    authorLinkModifier(onAuthorClick, authorsName, author)
                }
                .semantics {
                    role = Role.Button
                    contentDescription = authorContentDescription
                },
            color = author.authorName.color?.invoke() ?: Color.Unspecified,
            textAlign = alignment.toTextAlign(),
            style = author.authorName.style.get(AppTheme.size)
        )
    }
}

/**
 * Portraits are decorative (null description) and show the same logo placeholder while loading and
 * on error.
 */
@Composable
private fun AuthorImageContent(
    modifier: Modifier = Modifier,
    imageUrl: String,
) {
    ImagePresenter(
        modifier = modifier,
        contentScale = ContentScale.Inside,
        contentDescription = null,
        image = imageUrl,
        placeholderImage = Icons.dpg.logo.logoPlaceholderDrawable,
        errorImage = Icons.dpg.logo.logoPlaceholderDrawable
    )
}

/**
 * With no color in the view data, the description falls back to foregroundPrimary, unlike the
 * date.
 */
@Composable
private fun AuthorDescriptionContent(
    modifier: Modifier = Modifier,
    description: StyleableViewDataString,
    alignment: HeaderItemHorizontalAlignment,
) {
    Text(
        text = description.text(resources()),
        modifier = modifier,
        color = description.color?.invoke() ?: AppTheme.colors.foregroundPrimary,
        textAlign = alignment.toTextAlign(),
        style = description.style.get(AppTheme.size)
    )
}

/**
 * The visible date text is inserted into a localized string, and that result becomes the content
 * description that screen readers announce instead of the raw date. Without its own color the date
 * uses Unspecified, so the style's color applies.
 */
@Composable
private fun PublishDateContent(
    modifier: Modifier = Modifier,
    publishedDate: StyleableViewDataString,
    alignment: HeaderItemHorizontalAlignment,
) {
    val dateText = publishedDate.text(resources())
    val publishDateContentDescription = stringResource(
        id = R.string.Article_header_publishDate_contentDescription,
        dateText
    )
    Text(
        text = dateText,
        modifier = modifier
            .semantics {
                this.contentDescription = publishDateContentDescription
            },
        color = publishedDate.color?.invoke() ?: Color.Unspecified,
        textAlign = alignment.toTextAlign(),
        style = publishedDate.style.get(AppTheme.size)
    )
}

/**
 * Credits fall back to foregroundPrimary when they have no color, and take no outer modifier.
 */
@Composable
private fun ImageCreditsContent(
    imageCredits: StyleableViewDataString,
    alignment: HeaderItemHorizontalAlignment
) {
    Text(
        text = imageCredits.text(resources()),
        color = imageCredits.color?.invoke() ?: AppTheme.colors.foregroundPrimary,
        textAlign = alignment.toTextAlign(),
        style = imageCredits.style.get(AppTheme.size)
    )
}

/**
 * Both drawn variants span the full width with x300 top padding; None adds nothing beyond the
 * spacer already placed above.
 */
@Composable
private fun ArticleBottomDividerContent(divider: BylineBottomDivider) {
    when (divider) {
        BylineBottomDivider.None -> Unit
        is BylineBottomDivider.Decorator -> {
            // The crop flag chooses between cropping the decorator image to the width and fitting
            // it whole.
            Image(
                painter = painterResource(divider.resource),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.x300),
                contentScale = if (divider.crop) ContentScale.Crop else ContentScale.Fit
            )
        }

        BylineBottomDivider.Line -> {
            // The light and dark neutral_500 pair is resolved through invoke, so the line color
            // follows the active theme.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.x300),
                color = RawColor(AppLightColors.neutral_500, AppDarkColors.neutral_500).invoke()
            )
        }
    }
}
