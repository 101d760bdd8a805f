/*
 * Chooses the editorial tips title style for an article from its brand. Each brand gets a
 * ResponsiveTextStyle that pairs a compact style from EditorialTipsTitleStyleCompact with the
 * medium style of the same name in EditorialTipsTitleStyleMedium.
 */
package nl.pellatix.edition.article.model.body

import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * Reads only the brand of the receiver, so two article types with the same brand get equal styles.
 */
fun ArticleType.toEditorialTipsTitleStyle(): ResponsiveTextStyle {
    // The when is used as the return value and has no else branch, so it must cover every
    // ArticleBrand. Adding a brand stops compilation until a branch and both matching style
    // constants exist.
    return when (brand) {
        ArticleBrand.DeMorgen -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.DeMorgen,
            EditorialTipsTitleStyleMedium.DeMorgen
        )
        ArticleBrand.Humo -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Humo,
            EditorialTipsTitleStyleMedium.Humo
        )
        ArticleBrand.Libelle -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Libelle,
            EditorialTipsTitleStyleMedium.Libelle
        )
        ArticleBrand.Margriet -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Margriet,
            EditorialTipsTitleStyleMedium.Margriet
        )
        ArticleBrand.Parool -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Parool,
            EditorialTipsTitleStyleMedium.Parool
        )
        ArticleBrand.Trouw -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Trouw,
            EditorialTipsTitleStyleMedium.Trouw
        )
        ArticleBrand.Volkskrant -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Volkskrant,
            EditorialTipsTitleStyleMedium.Volkskrant
        )
        ArticleBrand.Neutral -> ResponsiveTextStyle(
            EditorialTipsTitleStyleCompact.Neutral,
            EditorialTipsTitleStyleMedium.Neutral
        )
    }
}
