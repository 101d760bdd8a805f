/*
 * Builds the article screen's content state in one pass. The article's style and the app's brand
 * fix an ArticleType, which then drives the styles of both header and body. Basic-style types get
 * their header from ArticleHeaderBasicMapper. Every other type gets four sections in order: a
 * centred title, then intro, byline and image aligned to the start. The header's author follow
 * state is translated into the push domain's SubscriptionState before it reaches the byline.
 */
package nl.pellatix.edition.article.mappers

import javax.inject.Inject
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.success
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.ArticleStyle
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.mappers.blocks.toBodyViewData
import nl.pellatix.edition.article.mappers.header.mapper.ArticleHeaderBasicMapper
import nl.pellatix.edition.article.mappers.header.toBylineViewData
import nl.pellatix.edition.article.mappers.header.toHeaderImageViewData
import nl.pellatix.edition.article.mappers.header.toIntroLabelViewData
import nl.pellatix.edition.article.mappers.header.toTitleLabelViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.ArticleViewData
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.article.model.header.HeaderViewDataContent
import nl.pellatix.edition.domain.data.onboarding.domain.author.ShowAuthorSubscriptionOnboardingUseCase
import nl.pellatix.edition.push.domain.model.SubscriptionState
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * Turns a loaded article into the page's content: its header (title, labels, intro, byline with
 * the author's follow button, whose coachmark shows until the reader has seen it, and image) and its
 * body blocks in the app brand's article look. Social embeds show their content only once the
 * reader has consented.
 */
class ArticleViewDataMapper @Inject constructor(
    private val brand: DpgBrand,
    private val consentManager: ConsentManager,
    private val showAuthorSubscriptionOnboardingUseCase: ShowAuthorSubscriptionOnboardingUseCase,
) {
    /**
     * Every path that completes returns a success. The coachmark flag comes from the onboarding
     * use case, which is called with whether the article has text-to-speech data.
     */
    suspend fun toAvailableViewState(
        article: Article,
        headerAuthorSubscriptionState: HeaderAuthorSubscriptionState,
    ): ResultOf<ArticleViewState, DomainError> {
        // valueOf throws IllegalArgumentException if the app brand's name matches no ArticleBrand
        // constant; for example, a DpgBrand named Trouw gives ArticleBrand.Trouw. The type is
        // computed once, so header and body use the same styles.
        val type = article.styleVariant.toArticleType(ArticleBrand.valueOf(brand.name))
        // `consentGiven == true` counts a null consent as not given, so embeds that need social
        // consent show their placeholder in that case. The footer is the article's information as
        // it is.
        return ArticleViewState.Content(
            article = ArticleViewData(
                header = article.header.toHeaderViewData(
                    type = type,
                    hasLiveBlog = article.hasLiveBlog,
                    authorSubscriptionState = headerAuthorSubscriptionState.toSubscriptionState(),
                    showCoachmark = showAuthorSubscriptionOnboardingUseCase(article.textToSpeech != null),
                ),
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

/**
 * Exhaustive over ArticleStyle. Basic, Advertorial and Uam all become ArticleType.Basic subtypes,
 * which is what sends their header through ArticleHeaderBasicMapper. Column, Luxury and both
 * overlays get the four-section header.
 */
internal fun ArticleStyle.toArticleType(brand: ArticleBrand): ArticleType = when (this) {
    ArticleStyle.Basic -> ArticleType.Basic.Default(brand)
    ArticleStyle.Advertorial -> ArticleType.Basic.Advertorial(brand)
    ArticleStyle.Uam -> ArticleType.Basic.Uam(brand)
    ArticleStyle.Column -> ArticleType.Column(brand)
    ArticleStyle.Luxury -> ArticleType.Luxury(brand)
    // Overlay types are also what makes applyOverlayColorIfNeeded turn the title white when the
    // header has an image.
    ArticleStyle.Overlay.Default -> ArticleType.Overlay.Default(brand)
    ArticleStyle.Overlay.Opinion -> ArticleType.Overlay.Opinion(brand)
}

/**
 * Basic articles get the brand header layout; the other types their title, intro, byline and
 * image in that order.
 */
private fun Header.toHeaderViewData(
    type: ArticleType,
    hasLiveBlog: Boolean,
    authorSubscriptionState: SubscriptionState,
    showCoachmark: Boolean,
): HeaderViewData.Regular = when (type) {
    is ArticleType.Basic -> ArticleHeaderBasicMapper(this, type, hasLiveBlog, authorSubscriptionState, showCoachmark).map()
    else -> HeaderViewData.Regular(
        blockId = blockId,
        content = listOf(
            HeaderViewDataContent(listOfNotNull(toTitleLabelViewData(type)), HeaderItemHorizontalAlignment.Center),
            HeaderViewDataContent(listOfNotNull(toIntroLabelViewData(this, type)), HeaderItemHorizontalAlignment.Start),
            HeaderViewDataContent(
                listOfNotNull(toBylineViewData(type, authorSubscriptionState, showCoachmark)),
                HeaderItemHorizontalAlignment.Start,
            ),
            HeaderViewDataContent(
                listOfNotNull(toHeaderImageViewData(this, type, HeaderItemHorizontalAlignment.Start)),
                HeaderItemHorizontalAlignment.Start,
            ),
        ),
    )
}

/**
 * Keeps the author id in both the subscribed and the not-subscribed case; None carries no id.
 */
private fun HeaderAuthorSubscriptionState.toSubscriptionState(): SubscriptionState = when (this) {
    HeaderAuthorSubscriptionState.None -> SubscriptionState.None
    is HeaderAuthorSubscriptionState.NotSubscribed -> SubscriptionState.NotSubscribed(id)
    is HeaderAuthorSubscriptionState.Subscribed -> SubscriptionState.Subscribed(id)
}
