/*
 * Picks the title style for the button that loads live-blog moments, based on the article's brand,
 * and wraps it in a ResponsiveTextStyle.
 */
package nl.pellatix.edition.article.model.button.style

import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * Only the article's brand decides the style; other ArticleType details are ignored. With no else
 * branch, a new ArticleBrand value breaks compilation here until a branch is added.
 */
fun ArticleType.toLiveBlogLoadMomentsButtonTitleStyle(): ResponsiveTextStyle =
    when (brand) {
        ArticleBrand.DeMorgen -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.DeMorgen)
        ArticleBrand.Humo -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Humo)
        ArticleBrand.Libelle -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Libelle)
        ArticleBrand.Margriet -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Margriet)
        ArticleBrand.Parool -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Parool)
        ArticleBrand.Trouw -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Trouw)
        ArticleBrand.Volkskrant -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Volkskrant)
        ArticleBrand.Neutral -> ResponsiveTextStyle(LiveBlogMomentsLoadButtonTitleStyle.Neutral)
    }
