/*
 * Maps a sub-header block to SubHeaderViewData by wrapping its text in a RawString. Uppercase
 * styling depends on both the article type and the brand, and the style comes from the type.
 */
package nl.pellatix.edition.article.mappers.blocks

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.SubHeaderViewData
import nl.pellatix.edition.article.model.body.style.toSubHeaderStyle
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ViewDataString

fun Block.SubHeaderBlock.toViewData(type: ArticleType): SubHeaderViewData =
    SubHeaderViewData(
        blockId = blockId,
        content = RawString(
            content,
            if (type.shouldUppercaseSubHeader()) ViewDataString.StylingOptions.Uppercase else ViewDataString.StylingOptions.None,
        ),
        style = type.toSubHeaderStyle(),
    )

/**
 * Example: a DeMorgen article is uppercased for all four types, a Libelle article only for Basic
 * or Column, and any other brand never. The when over the type has no else branch, so a new
 * ArticleType must be handled here.
 */
private fun ArticleType.shouldUppercaseSubHeader(): Boolean =
    when (this) {
        is ArticleType.Basic,
        is ArticleType.Column,
        -> brand == ArticleBrand.Libelle || brand == ArticleBrand.DeMorgen
        is ArticleType.Luxury,
        is ArticleType.Overlay,
        -> brand == ArticleBrand.DeMorgen
    }
