/*
 * Builds an image gallery state from an article view state, and finds where the first live blog
 * header sits among the article's header and body items. Gallery images come first from the
 * header, then from the body, then from live blog moments. Only images with a shown caption are
 * kept. The gallery opens at the entry whose id matches the requested image, or stays hidden if
 * nothing matches.
 */
package nl.pellatix.edition.article.mappers

import nl.pellatix.edition.article.model.ArticleViewData
import nl.pellatix.edition.article.model.ArticleViewState
import nl.pellatix.edition.article.model.body.BodyViewData
import nl.pellatix.edition.article.model.body.ImageContentViewData
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.article.model.body.ImageViewData.Caption.Hidden
import nl.pellatix.edition.article.model.body.ImageViewData.Caption.Shown
import nl.pellatix.edition.article.model.body.LiveBlogViewData
import nl.pellatix.edition.article.model.header.HeaderImageViewData
import nl.pellatix.edition.article.model.header.HeaderViewData
import nl.pellatix.edition.image.gallery.model.ImageGalleryItemViewData
import nl.pellatix.edition.image.gallery.model.ImageGalleryViewState

/**
 * Only Content has images to show, so the error, loading and blocked states always give Hidden.
 */
fun ArticleViewState.asImageGalleryViewState(imageId: String): ImageGalleryViewState =
    when (this) {
        is ArticleViewState.Content -> asImageGalleryViewState(imageId)
        is ArticleViewState.Error,
        ArticleViewState.Loading,
        is ArticleViewState.BlockedContent,
        -> ImageGalleryViewState.Hidden
    }

/**
 * The selected index points into the filtered list, so an image whose caption is Hidden can never
 * be selected, even when its id matches.
 */
fun ArticleViewState.Content.asImageGalleryViewState(imageId: String): ImageGalleryViewState {
    val article = article
    val images =
        (article.header.getHeaderImage()
            ?.let { listOf(it) }
            .orEmpty() +
            article.body.getImages() +
            article.body.getLiveBlogImages())
            .toGalleryImages()

    // indexOfFirst gives -1 when nothing matches, and that becomes null so the gallery is hidden;
    // with duplicate ids the first match wins. For example, ids [a, b, c] with imageId "b" give
    // index 1.
    val selectedIndex =
        images.indexOfFirst { it.imageId == imageId }
            .let { if (it == -1) null else it }

    return when (selectedIndex) {
        null -> ImageGalleryViewState.Hidden
        else ->
            ImageGalleryViewState.Visible(
                selectedIndex = selectedIndex,
                images = images,
            )
    }
}

/**
 * Overlay uses its single optional image, while Regular takes the first HeaderImageViewData across
 * all rows of all content items, so at most one header image is returned.
 */
private fun HeaderViewData.getHeaderImage(): ImageViewData? =
    when (this) {
        is HeaderViewData.Overlay -> image?.image
        is HeaderViewData.Regular ->
            content
                .flatMap { headerMediaItem ->
                    headerMediaItem.rows.filterIsInstance<HeaderImageViewData>()
                }.firstOrNull()
                ?.image
    }

/**
 * Direct images come before images nested in ImageContentViewData whatever their place in the
 * body, so a body of [content(x, y), image z] yields [z, x, y].
 */
private fun List<BodyViewData>.getImages(): List<ImageViewData> =
    filterIsInstance<ImageViewData>() +
        filterIsInstance<ImageContentViewData>()
            .map { imageContentViewData -> imageContentViewData.content }
            .flatten()

/**
 * Each live blog moment's item is run through getImages, so only image or image-content items
 * inside moments contribute.
 */
private fun List<BodyViewData>.getLiveBlogImages(): List<ImageViewData> =
    filterIsInstance<LiveBlogViewData.LiveBlogMomentBodyItemViewData>()
        .map { it.item }
        .getImages()

/**
 * Images with a Hidden caption are dropped. A missing width or height becomes 0, and toInt
 * truncates any fractional size.
 */
fun List<ImageViewData>.toGalleryImages(): List<ImageGalleryItemViewData> =
    mapNotNull { imageViewData ->
        when (val caption = imageViewData.caption) {
            Hidden -> null
            is Shown ->
                ImageGalleryItemViewData(
                    imageId = imageViewData.imageId,
                    contentDescription = imageViewData.contentDescription,
                    description = caption.caption,
                    descriptionStyle = caption.photoDescriptionStyle,
                    credits = caption.credits,
                    creditsStyle = caption.photoSourceStyle,
                    seoSlug = imageViewData.seoSlug,
                    dimensions =
                        ImageGalleryItemViewData.ImageDimensions(
                            imageViewData.resizeOption.width?.toInt() ?: 0,
                            imageViewData.resizeOption.height?.toInt() ?: 0,
                        ),
                )
        }
    }

/**
 * Overlay counts its main item plus otherItems, so 2 other items give 3; Regular counts its
 * content entries.
 */
private fun HeaderViewData.itemsSize() =
    when (this) {
        is HeaderViewData.Overlay -> otherItems.size + 1
        is HeaderViewData.Regular -> content.size
    }

private fun List<BodyViewData>.firstLiveBlogIndex() = indexOfFirst { it is LiveBlogViewData.LiveBlogHeaderViewData }

/**
 * The header item count is added to the body index to give a position in a list where header items
 * precede body items. For example, an Overlay header with 2 other items (3 items) and a live blog
 * header at body index 4 gives 7.
 */
fun ArticleViewData.firstLiveBlogIndex(): Int = header.itemsSize() + body.firstLiveBlogIndex()
