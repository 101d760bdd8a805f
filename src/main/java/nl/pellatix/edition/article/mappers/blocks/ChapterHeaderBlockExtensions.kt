/*
 * Builds chapter header view data whose look is picked per brand: uppercase text, header style,
 * spacing above and below, the bottom divider and the alignment. Each brand helper is a when
 * expression over ArticleBrand with no else branch, so a new brand must be given a value in every
 * helper before this compiles.
 */
package nl.pellatix.edition.article.mappers.blocks

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.ChapterHeaderBottomDivider
import nl.pellatix.edition.article.model.body.ChapterHeaderViewData
import nl.pellatix.edition.article.model.body.style.toChapterHeaderStyle
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString

internal fun Block.ChapterHeaderBlock.toViewData(type: ArticleType) =
    ChapterHeaderViewData(
        blockId = blockId,
        text =
            RawString(
                content,
                if (type.brand.shouldBeUppercase()) ViewDataString.StylingOptions.Uppercase else ViewDataString.StylingOptions.None,
            ),
        chapterStyle = type.brand.toChapterHeaderStyle(),
        topSpacing = type.brand.topSpacing(),
        bottomSpacing = type.brand.bottomSpacing(),
        bottomDivider = type.brand.divider(),
        alignment = type.brand.alignment(),
    )

/**
 * Only Libelle and Humo get uppercase text; every other brand gets StylingOptions.None.
 */
private fun ArticleBrand.shouldBeUppercase() = this == ArticleBrand.Libelle || this == ArticleBrand.Humo

/**
 * Volkskrant and Parool use x300 for both values, DeMorgen and Humo use x250, and Trouw and
 * Neutral use x150. Libelle and Margriet are the only brands whose two values differ (x250 and
 * x400).
 */
private fun ArticleBrand.bottomSpacing(): ResponsiveSpacing =
    when (this) {
        ArticleBrand.Volkskrant -> ResponsiveSpacing(Spacing.x300, Spacing.x300)
        ArticleBrand.Parool -> ResponsiveSpacing(Spacing.x300, Spacing.x300)
        ArticleBrand.DeMorgen -> ResponsiveSpacing(Spacing.x250, Spacing.x250)
        ArticleBrand.Humo -> ResponsiveSpacing(Spacing.x250, Spacing.x250)
        ArticleBrand.Libelle, ArticleBrand.Margriet -> ResponsiveSpacing(Spacing.x250, Spacing.x400)
        ArticleBrand.Trouw, ArticleBrand.Neutral -> ResponsiveSpacing(Spacing.x150, Spacing.x150)
    }

/**
 * Only Volkskrant, Parool and DeMorgen get space above the header (x400 and x500); all other
 * brands use zero.
 */
private fun ArticleBrand.topSpacing(): ResponsiveSpacing =
    when (this) {
        ArticleBrand.Volkskrant -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
        ArticleBrand.Parool -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
        ArticleBrand.DeMorgen -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
        ArticleBrand.Humo -> ResponsiveSpacing(0.dp, 0.dp)
        ArticleBrand.Libelle, ArticleBrand.Margriet -> ResponsiveSpacing(0.dp, 0.dp)
        ArticleBrand.Trouw, ArticleBrand.Neutral -> ResponsiveSpacing(0.dp, 0.dp)
    }

/**
 * Every divider is 50dp wide except Trouw's, which is 72dp. Volkskrant and Trouw use a 1dp line
 * and Parool and DeMorgen a 3dp line. Trouw also gets the smaller x200 padding instead of x400 and
 * x500.
 */
private fun ArticleBrand.divider(): ChapterHeaderBottomDivider =
    when (this) {
        ArticleBrand.Volkskrant ->
            ChapterHeaderBottomDivider.Divider(
                thickness = 1.dp,
                width = 50.dp,
                padding = ResponsiveSpacing(Spacing.x400, Spacing.x500),
            )

        ArticleBrand.Parool ->
            ChapterHeaderBottomDivider.Divider(
                thickness = 3.dp,
                width = 50.dp,
                padding = ResponsiveSpacing(Spacing.x400, Spacing.x500),
            )

        ArticleBrand.DeMorgen ->
            ChapterHeaderBottomDivider.Divider(
                thickness = 3.dp,
                width = 50.dp,
                padding = ResponsiveSpacing(Spacing.x400, Spacing.x500),
            )

        ArticleBrand.Trouw ->
            ChapterHeaderBottomDivider.Divider(
                thickness = 1.dp,
                width = 72.dp,
                padding = ResponsiveSpacing(Spacing.x200, Spacing.x200),
            )

        // Humo, Libelle, Margriet and Neutral draw no divider under the chapter header.
        ArticleBrand.Humo -> ChapterHeaderBottomDivider.None

        ArticleBrand.Libelle, ArticleBrand.Margriet, ArticleBrand.Neutral -> ChapterHeaderBottomDivider.None
    }

/**
 * The three brands with top spacing are centered. Trouw is start-aligned even though it has a
 * divider, like the brands without one.
 */
private fun ArticleBrand.alignment(): Alignment =
    when (this) {
        ArticleBrand.Volkskrant -> Alignment.Center
        ArticleBrand.Parool -> Alignment.Center
        ArticleBrand.DeMorgen -> Alignment.Center
        ArticleBrand.Humo -> Alignment.CenterStart
        ArticleBrand.Libelle, ArticleBrand.Margriet -> Alignment.CenterStart
        ArticleBrand.Trouw, ArticleBrand.Neutral -> Alignment.CenterStart
    }
