/*
 * Renders a column teaser as a box inside a container column, optionally preceded by a divider. A
 * DEFAULT section gets a horizontal layout, SWIM_LANE_SQUARE gets a vertical one, and every other
 * section type leaves the box empty. The main composable works out a corrected text color and
 * passes the same label, title, intro and image elements to whichever child view it picks.
 * generateContainerModifier sizes the outer column. generateTeaserModifier builds the padded,
 * clickable, sized and decorated modifier of the inner box, and read history is applied after it.
 */
package nl.pellatix.edition.feature.component.teaser.columnteaser.styled

import nl.pellatix.edition.feature.component.TeaserInteraction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.feature.component.behaviour.teaserClicked
import nl.pellatix.edition.feature.component.model.teasers.ColumnTeaserViewData
import nl.pellatix.edition.feature.component.model.teasers.TeaserBorder
import nl.pellatix.edition.feature.component.model.teasers.imageElement
import nl.pellatix.edition.feature.component.model.teasers.introElement
import nl.pellatix.edition.feature.component.model.teasers.labelElement
import nl.pellatix.edition.feature.component.model.teasers.titleElement
import nl.pellatix.edition.feature.component.style.brandBackgroundColor
import nl.pellatix.edition.feature.component.teaser.columnteaser.ColumnTeaserHorizontalView
import nl.pellatix.edition.feature.component.teaser.columnteaser.ColumnTeaserVerticalView
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feature.component.utils.containerVerticalPadding
import nl.pellatix.edition.feature.component.utils.fixTextColorWithBackground
import nl.pellatix.edition.feature.component.utils.itemHeight
import nl.pellatix.edition.feature.component.utils.itemWidth
import nl.pellatix.edition.feature.component.utils.toSafeComposeColor
import nl.pellatix.edition.feature.component.utils.toTextAlign
import nl.pellatix.edition.teasers.domain.model.sections.SectionType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.readhistory.ui.applyReadHistory
import nl.pellatix.readhistory.ui.rememberReadHistoryState
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerHorizontalPadding
import nl.pellatix.edition.feature.component.utils.aspectRatio

/**
 * When isColoredBackgroundInDarkMode is true, text color correction is skipped and
 * generateTeaserModifier takes the teaser's raw background color instead of the brand color.
 */
@Composable
fun ColumnTeaserViewWithBackground(
    teaser: ColumnTeaserViewData,
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    showDivider: Boolean,
    isColoredBackgroundInDarkMode: Boolean = false,
) {
    // The remembered read-history state is applied last in the box's modifier chain, after
    // padding, size and background.
    val readHistory = rememberReadHistoryState(teaser.readHistory)
    val labelElement = teaser.labelElement
    val titleElement = teaser.titleElement
    val introElement = teaser.introElement
    val imageElement = teaser.imageElement
    // The corrected color exists only when the teaser has a background and the dark-mode flag is
    // off. For example, hasBackgroundColor true with the flag false fixes textPrimary against the
    // brand background, while the flag true gives null. Null is passed on as the child view's
    // color.
    val textColorFix = if (teaser.hasBackgroundColor && !isColoredBackgroundInDarkMode) {
        LegacyAppTheme.colors.textPrimary.fixTextColorWithBackground(
            backgroundColor = brandBackgroundColor(teaser.backgroundColor),
        )
    } else {
        null
    }

    Column(
        modifier = sectionType.generateContainerModifier(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider sits in the column above the box, so the teaser's padding, background and
        // click area do not include it.
        if (showDivider) {
            BrandedDivider(color = LegacyAppTheme.colors.dividerColor)
        }
        // Because the 16.dp start padding comes after the background in the chain, it insets the
        // content inside the background or border instead of moving the decoration.
        Box(
            modifier = teaser
                .generateTeaserModifier(
                    sectionType = sectionType,
                    onInteraction = onInteraction,
                    isColoredBackgroundInDarkMode = isColoredBackgroundInDarkMode,
                )
                .padding(start = 16.dp)
                .applyReadHistory(readHistory.value),
            contentAlignment = Alignment.TopStart,
        ) {
            // Unlisted section types still get a sized, clickable box with nothing drawn inside.
            when (sectionType) {
                SectionType.DEFAULT -> ColumnTeaserHorizontalView(
                    labelElement = labelElement,
                    titleElement = titleElement,
                    introElement = introElement,
                    imageElement = imageElement,
                    color = textColorFix,
                    sectionType = sectionType,
                    premiumLabelViewData = teaser.premiumLabelViewData,
                    textAlign = teaser.textAlignment.toTextAlign(),
                )
                SectionType.SWIM_LANE_SQUARE -> ColumnTeaserVerticalView(
                    labelElement = labelElement,
                    titleElement = titleElement,
                    introElement = introElement,
                    imageElement = imageElement,
                    color = textColorFix,
                    sectionType = sectionType,
                    premiumLabelViewData = teaser.premiumLabelViewData,
                    textAlign = teaser.textAlignment.toTextAlign(),
                )
                else -> {}
            }
        }
    }
}

/**
 * Only DEFAULT stretches the container. Other types wrap their content, so the fixed item width
 * set on the teaser decides their size.
 */
@Composable
fun SectionType.generateContainerModifier(): Modifier =
    if (this == SectionType.DEFAULT) Modifier.fillMaxWidth() else Modifier

@Composable
fun ColumnTeaserViewData.generateTeaserModifier(
    sectionType: SectionType,
    onInteraction: (TeaserInteraction) -> Unit,
    isColoredBackgroundInDarkMode: Boolean = false,
): Modifier {
    // A teaser counts as first when its tracking position is at most 1
    val isFirstInSwimLane = this.trackingViewData.let { it != null && it.teaserPosition <= 1 }
    // The horizontal padding is resolved for the current screen size. It is used only for DEFAULT
    // sections.
    val horizontalPadding = AppTheme.dimensions.teaserContainerHorizontalPadding.get(AppTheme.size)
    // With the dark-mode flag set, the raw color is parsed and falls back to the theme background
    // when it is null. This value is drawn only when hasBackgroundColor is true.
    val backgroundColor = when {
        isColoredBackgroundInDarkMode -> this.backgroundColor?.toSafeComposeColor() ?: LegacyAppTheme.colors.background
        else -> brandBackgroundColor(this.backgroundColor)
    }
    // The width is null unless the border is TeaserBorder.Show, and the border step below checks
    // the same condition.
    val borderWidth = (teaserBorder as? TeaserBorder.Show)?.thickness?.get(AppTheme.size)
    val borderColor = AppTheme.colors.textPrimary

    // Order matters here. Padding comes before clickableWithBounce, so taps on the padding do
    // nothing, and size comes before background, so the color fills exactly the item size.
    return Modifier
        .padding(vertical = sectionType.containerVerticalPadding)
        .conditional(sectionType == SectionType.DEFAULT) {
            padding(
                horizontal = horizontalPadding,
            )
        }
        .conditional(sectionType != SectionType.DEFAULT && !isFirstInSwimLane) {
            padding(start = Spacing.x200)
        }
        .clickableWithBounce(onClick = remember(this, onInteraction) { {
            teaserClicked(
                teaser = this,
                onInteraction = onInteraction,
            )
        } })
        .conditional(sectionType == SectionType.DEFAULT) {
            fillMaxWidth()
        }
        .conditional(sectionType != SectionType.DEFAULT) {
            // A missing item width or height becomes 0.dp. fillMaxSize cannot grow past the exact
            // width and height set before it.
            width(sectionType.itemWidth ?: 0.dp)
                .height(sectionType.itemHeight ?: 0.dp)
                .fillMaxSize()
        }
        .conditional(sectionType.aspectRatio != null) {
            // The non-null assertion relies on the null check of the same property in the
            // condition.
            aspectRatio(sectionType.aspectRatio!!)
        }
        .conditional(this.hasBackgroundColor) {
            // A background and a border never appear together: the border is drawn only when there
            // is no background color.
            background(backgroundColor)
        }
        .conditional(!this.hasBackgroundColor && this.teaserBorder is TeaserBorder.Show) {
            border(
                width = borderWidth!!,
                color = borderColor,
            )
        }
}
