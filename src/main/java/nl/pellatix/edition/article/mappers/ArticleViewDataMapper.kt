package nl.pellatix.edition.article.mappers

import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.success
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticleStyle
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.mappers.blocks.toViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.ArticleViewData
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.header.HeaderImageViewData
import nl.pellatix.edition.article.model.header.HeaderIntroViewData
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderTitleViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.article.model.header.HeaderViewDataContent
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * Turns a loaded article into the page's content: its header (title, intro and image) and its
 * body blocks in the app brand's article look. Social embeds show their content only once the
 * reader has consented.
 */
class ArticleViewDataMapper @Inject constructor(
    private val brand: DpgBrand,
    private val consentManager: ConsentManager,
) {
    fun toAvailableViewState(
        article: Article,
        headerAuthorSubscriptionState: HeaderAuthorSubscriptionState,
    ): ResultOf<ArticleViewState, DomainError> {
        val type = article.styleVariant.toArticleType(ArticleBrand.valueOf(brand.name))
        return ArticleViewState.Content(
            article = ArticleViewData(
                header = article.header.toHeaderViewData(type),
                body = article.body.toBodyViewData(
                    type = type,
                    advertisementConfigJson = article.advertisementConfigJson,
                    isSocialMediaPurposeAllowed = consentManager.consentGiven == true,
                ),
                footer = article.information,
            ),
        ).success()
    }
}

internal fun ArticleStyle.toArticleType(brand: ArticleBrand): ArticleType = when (this) {
    ArticleStyle.Basic -> ArticleType.Basic.Default(brand)
    ArticleStyle.Advertorial -> ArticleType.Basic.Advertorial(brand)
    ArticleStyle.Uam -> ArticleType.Basic.Uam(brand)
    ArticleStyle.Column -> ArticleType.Column(brand)
    ArticleStyle.Luxury -> ArticleType.Luxury(brand)
    ArticleStyle.Overlay.Default -> ArticleType.Overlay.Default(brand)
    ArticleStyle.Overlay.Opinion -> ArticleType.Overlay.Opinion(brand)
}

private fun Header.toHeaderViewData(type: ArticleType): HeaderViewData.Regular = HeaderViewData.Regular(
    blockId = blockId,
    content = listOf(
        HeaderViewDataContent(listOf(HeaderTitleViewData(RawString(title))), HeaderItemHorizontalAlignment.Center),
        HeaderViewDataContent(listOfNotNull(intro?.let { HeaderIntroViewData(RawString(it)) }), HeaderItemHorizontalAlignment.Start),
        HeaderViewDataContent(
            listOfNotNull(image?.let { HeaderImageViewData(Block.ImageBlock(blockId, it).toViewData(type, it.aspectRatio)) }),
            HeaderItemHorizontalAlignment.Start,
        ),
    ),
)
