/*
 * Maps a review block from the article domain model to ReviewViewData. Text, rating and block id
 * are copied straight from the block, and every styling choice comes from the article's type or
 * brand. The private helpers each switch on the brand, and the title and description styles come
 * from the style package's extensions on ArticleType.
 */
package nl.pellatix.edition.article.mappers.blocks

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.ReviewViewData
import nl.pellatix.edition.article.model.body.style.toReviewDescriptionStyle
import nl.pellatix.edition.article.model.body.style.toReviewTitleStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor

/**
 * star is always the filled rating star drawable, while emptyStar depends on the brand, so for
 * every brand except Libelle both fields hold the same resource.
 */
fun Block.ReviewBlock.toViewData(type: ArticleType): ReviewViewData = ReviewViewData(
    blockId = this.blockId,
    backgroundStyle = type.toReviewBackgroundStyle(),
    description = this.description,
    descriptionStyle = type.toReviewDescriptionStyle(),
    isTitleUppercase = type.shouldTitleBeUppercase(),
    rating = this.rating,
    title = this.title,
    titleStyle = type.toReviewTitleStyle(),
    star = R.drawable.article_rating_star,
    emptyStar = type.toReviewEmptyStartRes(),
    colors = type.toColors(),
)

/**
 * Only Volkskrant gets an uppercase title; every other brand, Neutral included, keeps the title's
 * casing as given.
 */
private fun ArticleType.shouldTitleBeUppercase() = brand == ArticleBrand.Volkskrant

/**
 * The when has no else branch, so adding a value to ArticleBrand fails compilation here until it
 * is given a background style; the same holds for the other brand switches in this file.
 */
private fun ArticleType.toReviewBackgroundStyle() =
    when (brand) {
        ArticleBrand.DeMorgen -> ReviewViewData.BackgroundStyle.DeMorgen
        ArticleBrand.Humo -> ReviewViewData.BackgroundStyle.Humo
        ArticleBrand.Parool -> ReviewViewData.BackgroundStyle.HetParool

        ArticleBrand.Volkskrant,
        ArticleBrand.Libelle,
        ArticleBrand.Margriet,
        ArticleBrand.Neutral,
        ArticleBrand.Trouw,
        -> ReviewViewData.BackgroundStyle.Simple
    }

/**
 * Libelle is the only brand with a separate empty-star drawable; all others reuse the filled star
 * resource for unfilled stars.
 */
private fun ArticleType.toReviewEmptyStartRes(): Int {
    return when (this.brand) {
        ArticleBrand.Libelle -> R.drawable.article_rating_empty_star
        ArticleBrand.Neutral,
        ArticleBrand.Volkskrant,
        ArticleBrand.DeMorgen,
        ArticleBrand.Parool,
        ArticleBrand.Humo,
        ArticleBrand.Trouw,
        ArticleBrand.Margriet,
        -> R.drawable.article_rating_star
    }
}

/**
 * Each RawColor pairs a light-theme value with a dark-theme value. The first group of brands gets
 * the ReviewColorViewData defaults, and the other brands override only the colors they name.
 * Libelle overrides four, and uses different light and dark shades for the background and the
 * rating number.
 */
private fun ArticleType.toColors(): ReviewViewData.ReviewColorViewData {
    return when (brand) {
        ArticleBrand.Neutral,
        ArticleBrand.Volkskrant,
        ArticleBrand.Parool,
        ArticleBrand.DeMorgen,
        -> ReviewViewData.ReviewColorViewData()

        ArticleBrand.Margriet -> ReviewViewData.ReviewColorViewData(
            ratingBackgroundColor = RawColor(AppLightColors.tradewind800, AppDarkColors.tradewind800),
        )

        ArticleBrand.Trouw -> ReviewViewData.ReviewColorViewData(
            subTitleColor = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000),
        )

        ArticleBrand.Humo -> ReviewViewData.ReviewColorViewData(
            ratingBackgroundColor = RawColor(AppLightColors.torchRed500, AppDarkColors.torchRed500),
        )

        ArticleBrand.Libelle -> ReviewViewData.ReviewColorViewData(
            backgroundColor = RawColor(AppLightColors.contessa200, AppDarkColors.contessa100),
            subTitleColor = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000),
            ratingBackgroundColor = RawColor(AppLightColors.redDamask600, AppDarkColors.redDamask600),
            ratingNumberColor = RawColor(AppLightColors.neutral_600, AppDarkColors.neutral_700),
        )
    }
}
