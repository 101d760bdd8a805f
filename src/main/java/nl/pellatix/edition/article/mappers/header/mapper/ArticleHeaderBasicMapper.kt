/*
 * Builds the ordered rows of a basic article's header. map chooses between a neutral and a default
 * mapping by article subtype, and each of those picks a layout by brand: info banner first, text
 * first, image first, or image second. Each layout returns a list of HeaderViewDataContent rows.
 * Each row wraps at most one item through listOfNotNull, so a missing title, intro, image or
 * byline leaves that row with an empty item list rather than removing the row. The title row is
 * centred in every layout, and the intro row is start-aligned in every layout.
 */
package nl.pellatix.edition.article.mappers.header.mapper

import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.mappers.header.defaultHeaderSpacerViewData
import nl.pellatix.edition.article.mappers.header.toHeaderImageViewData
import nl.pellatix.edition.article.mappers.header.toHeaderInfoBannerViewData
import nl.pellatix.edition.article.mappers.header.toIntroLabelViewData
import nl.pellatix.edition.article.mappers.header.toLabelHeaderViewDataContent
import nl.pellatix.edition.article.mappers.header.toTitleLabelViewData
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.article.model.header.HeaderViewDataContent
import nl.pellatix.edition.push.domain.model.SubscriptionState

/**
 * Renders the header only as a Regular HeaderViewData. The constructor values override members of
 * ArticleHeaderMapper and are read by every layout method below.
 */
internal class ArticleHeaderBasicMapper(
    override val header: Header,
    override val type: ArticleType.Basic,
    override val hasLiveBlog: Boolean,
    override val authorSubscriptionState: SubscriptionState,
    override val showCoachmark: Boolean,
) : ArticleHeaderMapper() {

    /**
     * Holds the same value as type.brand, so defaultMapping and neutralMapping switch on the same
     * brand.
     */
    private val brand = type.brand

    override fun map(): HeaderViewData.Regular {
        // Advertorial and Uam articles share the neutral mapping, and Default articles use the
        // brand-specific default mapping.
        val content = when (type) {
            is ArticleType.Basic.Advertorial,
            is ArticleType.Basic.Uam,
            -> neutralMapping()

            is ArticleType.Basic.Default -> defaultMapping()
        }

        // Tags the rows with the header's blockId.
        return HeaderViewData.Regular(header.blockId, content)
    }

    /**
     * For Advertorial and Uam articles.
     */
    fun neutralMapping(): List<HeaderViewDataContent> {
        return when (type.brand) {
            // These six brands get the layout that opens with an info banner.
            ArticleBrand.Parool,
            ArticleBrand.Trouw,
            ArticleBrand.Volkskrant,
            ArticleBrand.Neutral,
            ArticleBrand.Humo,
            ArticleBrand.DeMorgen,
            -> toBasicInfoBanner()

            // Reuses the default image-first layout for these brands, but passes false so that
            // layout leaves out the byline row.
            ArticleBrand.Margriet,
            ArticleBrand.Libelle,
            -> defaultMapping(treatBylineAsHeaderLabel = false)
        }
    }

    /**
     * Only the image-first branch reads treatBylineAsHeaderLabel. The other layouts always include
     * a byline row.
     */
    fun defaultMapping(treatBylineAsHeaderLabel: Boolean = true): List<HeaderViewDataContent> {
        return when (brand) {
            ArticleBrand.Margriet,
            ArticleBrand.Libelle,
            -> toBasicImageFirst(treatBylineAsHeaderLabel)

            // DeMorgen and Trouw show the image under the title, centred.
            ArticleBrand.DeMorgen,
            ArticleBrand.Trouw,
            -> toBasicImageSecond(HeaderItemHorizontalAlignment.Center)

            // Humo uses the same order but makes the image full width.
            ArticleBrand.Humo -> toBasicImageSecond(HeaderItemHorizontalAlignment.FullWidth)

            ArticleBrand.Parool,
            ArticleBrand.Volkskrant,
            ArticleBrand.Neutral,
            -> toBasicTextFirst()
        }
    }

    /**
     * Puts a full-width info banner on top, followed by the default spacer. This layout has no
     * headerLabels row, unlike the others.
     */
    internal fun toBasicInfoBanner(): List<HeaderViewDataContent> {
        // Used for the intro, byline and image rows, and as the alignment passed to the image
        // item.
        val imageAlignment = HeaderItemHorizontalAlignment.Start
        // Row order is banner, spacer, title, intro, byline, image.
        return listOf(
            HeaderViewDataContent(
                listOfNotNull(
                    toHeaderInfoBannerViewData(
                        header = header,
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.FullWidth,
            ),
            defaultHeaderSpacerViewData,
            HeaderViewDataContent(
                listOfNotNull(
                    header.toTitleLabelViewData(
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Center,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toIntroLabelViewData(
                        header = header,
                        type = type,
                    ),
                ),
                alignment = imageAlignment,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toBylineViewData(),
                ),
                alignment = imageAlignment,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toHeaderImageViewData(
                        header = header,
                        type = type,
                        alignment = imageAlignment,
                    ),
                ),
                alignment = imageAlignment,
            ),
        )
    }

    /**
     * Text comes before the image, and the image row is last.
     */
    internal fun toBasicTextFirst(): List<HeaderViewDataContent> {
        val imageAlignment = HeaderItemHorizontalAlignment.Start
        // Row order is spacer, labels, title, intro, byline, image.
        return listOf(
            defaultHeaderSpacerViewData,
            headerLabels(header),
            HeaderViewDataContent(
                listOfNotNull(
                    header.toTitleLabelViewData(
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Center,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toIntroLabelViewData(
                        header = header,
                        type = type,
                    ),
                ),
                alignment = imageAlignment,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toBylineViewData(),
                ),
                alignment = imageAlignment,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toHeaderImageViewData(
                        header = header,
                        type = type,
                        alignment = imageAlignment,
                    ),
                ),
                alignment = imageAlignment,
            ),
        )
    }

    /**
     * Starts with a full-width image and adds no spacer before it. For example, a Libelle
     * Advertorial goes neutralMapping, then defaultMapping(false), then this method, and yields
     * four rows: image, labels, title, intro.
     */
    internal fun toBasicImageFirst(
        treatBylineAsHeaderLabel: Boolean,
    ): List<HeaderViewDataContent> {
        val imageAlignment = HeaderItemHorizontalAlignment.FullWidth
        // The outer listOfNotNull drops only the byline row, which becomes null when
        // treatBylineAsHeaderLabel is false. The other rows are never null.
        return listOfNotNull(
            HeaderViewDataContent(
                listOfNotNull(
                    toHeaderImageViewData(
                        header = header,
                        type = type,
                        alignment = imageAlignment,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.FullWidth,
            ),
            headerLabels(header),
            HeaderViewDataContent(
                listOfNotNull(
                    header.toTitleLabelViewData(
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Center,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toIntroLabelViewData(
                        header = header,
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Start,
            ),
            if (treatBylineAsHeaderLabel) {
                // Start-aligned byline row, kept when treatBylineAsHeaderLabel is true.
                HeaderViewDataContent(
                    listOfNotNull(
                        toBylineViewData(),
                    ),
                    alignment = HeaderItemHorizontalAlignment.Start,
                )
            } else {
                // Becomes null here so the outer listOfNotNull removes the byline row entirely,
                // instead of leaving an empty row.
                null
            },
        )
    }

    /**
     * Puts the image between the title and the intro. imageAlignment sets both the image item and
     * its row: Center for DeMorgen and Trouw, FullWidth for Humo.
     */
    internal fun toBasicImageSecond(imageAlignment: HeaderItemHorizontalAlignment): List<HeaderViewDataContent> {
        // Row order is spacer, labels, title, image, intro, byline. Every element is non-null, so
        // the outer listOfNotNull removes nothing here.
        return listOfNotNull(
            defaultHeaderSpacerViewData,
            headerLabels(header),
            HeaderViewDataContent(
                listOfNotNull(
                    header.toTitleLabelViewData(
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Center,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toHeaderImageViewData(
                        header = header,
                        type = type,
                        alignment = imageAlignment,
                    ),
                ),
                alignment = imageAlignment,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toIntroLabelViewData(
                        header = header,
                        type = type,
                    ),
                ),
                alignment = HeaderItemHorizontalAlignment.Start,
            ),
            HeaderViewDataContent(
                listOfNotNull(
                    toBylineViewData(),
                ),
                alignment = HeaderItemHorizontalAlignment.Start,
            ),
        )
    }

    /**
     * Every call in this class passes the mapper's own header property as the argument.
     */
    fun headerLabels(header: Header): HeaderViewDataContent {
        // Labels are start-aligned. hasLiveBlog is passed on so the label content can depend on
        // whether the article has a live blog.
        return header.toLabelHeaderViewDataContent(
            contentAlignment = HeaderItemHorizontalAlignment.Start,
            type = type,
            hasLiveBlog = hasLiveBlog,
        )
    }
}
