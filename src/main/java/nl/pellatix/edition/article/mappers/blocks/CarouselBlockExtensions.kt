/*
 * Maps a carousel block to carousel view data, converting each item with the article type and the
 * block's aspect ratio. When the block has a caption or a credit, one shared caption is built for
 * the whole carousel. Otherwise the carousel falls back to each image's own caption.
 */
package nl.pellatix.edition.article.mappers.blocks

import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.ImageCarouselViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.article.model.body.style.toPhotoDescriptionStyle
import nl.pellatix.edition.article.model.body.style.toPhotoSourceStyle

internal fun Block.CarouselBlock.toViewData(type: ArticleType): BodyViewData {
    val contentViewData =
        content.map {
            it.toViewData(
                type,
                aspectRatioDecimal,
            )
        }

    // takeUnless gives null only when both caption and credit are null or blank. One non-blank
    // field is enough for a shared caption, and the other field is passed on as it is.
    val articleImageCaption =
        takeUnless { caption.isNullOrBlank() && credit.isNullOrBlank() }?.let {
            ImageViewData.Caption.Shown(
                caption = caption,
                credits = credit,
                photoDescriptionStyle = type.toPhotoDescriptionStyle(),
                photoSourceStyle = type.toPhotoSourceStyle(),
                imageCredits = type.imagePhotoCreditDecoration(),
            )
        }

    return ImageCarouselViewData(
        blockId = blockId,
        content = contentViewData,
        caption =
            if (articleImageCaption == null) {
                // With no block-level text, the caption shown follows the image currently in view.
                ImageCarouselViewData.CarouselCaption.CurrentImage
            } else {
                ImageCarouselViewData.CarouselCaption.SharedCarousel(
                    caption = articleImageCaption,
                )
            },
    )
}
