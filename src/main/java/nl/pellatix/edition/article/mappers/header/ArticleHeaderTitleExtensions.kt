package nl.pellatix.edition.article.mappers.header

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.header.HeaderTitleViewData
import nl.pellatix.edition.article.model.header.style.toHeaderTitleStyle
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Create a [HeaderTitleViewData] for the given [Header] object.
 *
 * @param type The type of the article
 * @param shouldUseAlwaysOnTop Whether the view has always on top styling
 *
 * @return A [HeaderTitleViewData] object
 *
 * @see [HeaderTitleViewData]
 */
internal fun Header.toTitleLabelViewData(
    type: ArticleType,
    shouldUseAlwaysOnTop: Boolean = false,
): HeaderTitleViewData? {
    // Returns null when the header has no title. Callers wrap the result in listOfNotNull, so a
    // missing title leaves that header section with no items instead of an empty label.
    return title?.let {
        HeaderTitleViewData(
            text = RawString(
                value = it,
                styling = if (type.toUppercase()) {
                    ViewDataString.StylingOptions.Uppercase
                } else {
                    ViewDataString.StylingOptions.None
                },
            ),
            textStyleData = type.toHeaderTitleStyle(shouldUseAlwaysOnTop),
            bottomDivider = type.toBottomDivider(),
            bottomSpacing = type.toBottomSpacing(),
            headerImageWidth = type.toHeaderImageWidth(),
            maxWidth = type.toMaxWidth(),
            alignment = type.toTextAlign(),
            labelOverwrite = applyOverlayColorIfNeeded(type),
        )
    }
}

internal fun ArticleType.toUppercase(): Boolean {
    // The brand check is applied to the result of the whole when. Uppercase is used only for
    // Libelle Luxury and Libelle Opinion overlays, and every other brand gets false. The when
    // names every subtype with no else, so a new ArticleType will not compile until it is placed
    // here.
    return when (this) {
        is ArticleType.Luxury,
        is ArticleType.Overlay.Opinion,
        -> true

        is ArticleType.Basic,
        is ArticleType.Column,
        is ArticleType.Overlay.Default,
        -> false
    } && brand == ArticleBrand.Libelle
}

/**
 * Decides whether a divider is shown below the title based on the [ArticleType] and [ArticleBrand].
 *
 * @return A boolean to indicate if a divider should be shown below the title.
 */
internal fun ArticleType.toBottomDivider(): Boolean {
    // Only Trouw and Libelle columns get a divider. Every other type is false for all brands.
    return when (this) {
        is ArticleType.Column -> (brand == ArticleBrand.Trouw) || (brand == ArticleBrand.Libelle)
        is ArticleType.Basic,
        is ArticleType.Luxury,
        is ArticleType.Overlay,
        -> false
    }
}

/**
 * Decides which space (DP) should be used to insert space below the title based on the [ArticleType]
 * and [ArticleBrand].
 *
 * @return Spacing (DP) for the bottom of the title.
 */
private fun ArticleType.toBottomSpacing(): ResponsiveSpacing {
    // Each brand-specific branch lists every ArticleBrand with no else. Adding a brand forces an
    // explicit spacing choice for each article type instead of a silent fallback.
    return when (this) {
        is ArticleType.Basic -> when (brand) {
            ArticleBrand.Humo -> ResponsiveSpacing(phone = Spacing.x300, tablet = Spacing.x400)
            ArticleBrand.DeMorgen,
            ArticleBrand.Trouw,
            -> ResponsiveSpacing(Spacing.x400, Spacing.x500)

            ArticleBrand.Libelle,
            ArticleBrand.Margriet,
            ArticleBrand.Parool,
            ArticleBrand.Volkskrant,
            ArticleBrand.Neutral,
            -> ResponsiveSpacing(Spacing.x250)
        }

        is ArticleType.Luxury -> when (brand) {
            ArticleBrand.Margriet,
            ArticleBrand.Trouw,
            -> ResponsiveSpacing(Spacing.x250)

            ArticleBrand.DeMorgen,
            ArticleBrand.Humo,
            ArticleBrand.Parool,
            ArticleBrand.Volkskrant,
            ArticleBrand.Libelle,
            ArticleBrand.Neutral,
            -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
        }

        is ArticleType.Column -> when (brand) {
            ArticleBrand.Humo -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
            ArticleBrand.DeMorgen,
            ArticleBrand.Libelle,
            ArticleBrand.Margriet,
            ArticleBrand.Parool,
            ArticleBrand.Trouw,
            ArticleBrand.Volkskrant,
            ArticleBrand.Neutral,
            -> ResponsiveSpacing(Spacing.x250, Spacing.x500)
        }

        is ArticleType.Overlay -> ResponsiveSpacing(phone = Spacing.x250, tablet = Spacing.x400)
    }
}

/**
 * Decides which size (DP) should be used as max-width to limit the title.
 *
 * @return [ResponsiveDimension] for the max-width of the title
 */
internal fun ArticleType.toMaxWidth(): ResponsiveDimension {
    // The phone width is always 600dp. Only the tablet width varies: 600dp for Basic and Column,
    // 1040dp for DeMorgen Luxury or Overlay, and 840dp for all other Luxury or Overlay articles.
    return ResponsiveDimension(
        compact = 600.dp,
        medium = when (this) {
            is ArticleType.Basic,
            is ArticleType.Column,
            -> 600.dp

            is ArticleType.Luxury,
            is ArticleType.Overlay,
            -> if (this.brand == ArticleBrand.DeMorgen) 1040.dp else 840.dp
        },
    )
}

/**
 * Decides which text-alignment should be used to align title text.
 *
 * @return A value of the TextAlign enum
 */
internal fun ArticleType.toTextAlign(): TextAlign {
    // Center is the usual result. Start is used only for Basic, Margriet columns, DeMorgen luxury
    // articles and Trouw opinion overlays.
    return when (this) {
        is ArticleType.Basic -> TextAlign.Start
        is ArticleType.Column -> when (this.brand) {
            ArticleBrand.Margriet -> TextAlign.Start
            else -> TextAlign.Center
        }

        is ArticleType.Luxury -> when (this.brand) {
            ArticleBrand.DeMorgen -> TextAlign.Start
            else -> TextAlign.Center
        }

        is ArticleType.Overlay.Opinion -> when (this.brand) {
            ArticleBrand.Trouw -> TextAlign.Start
            else -> TextAlign.Center
        }

        is ArticleType.Overlay.Default -> TextAlign.Center
    }
}
