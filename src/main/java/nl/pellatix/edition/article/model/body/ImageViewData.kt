/*
 * Describes the images of an article body. A single image carries its id, slug, optional aspect
 * ratio, resize rule, bottom border and caption choice. Two blocks are built from lists of these
 * images: a grid whose column count depends on the window width, and a carousel whose caption
 * either follows the current image or is one shared caption.
 */
package nl.pellatix.edition.article.model.body

import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.screensize.isLarge

/**
 * An image of the article with its caption and credits.
 */
data class ImageViewData(
    override val blockId: String,
    val imageId: String,
    val contentDescription: String?,
    val seoSlug: String,
    val aspectRatio: Float?,
    val resizeOption: ResizeOption,
    val bottomBorder: BottomBorder,
    val caption: Caption,
) : BodyViewData() {

    sealed class ResizeOption {
        /**
         * Width and height are nullable here because ResizeWidth may leave them out;
         * CropAndResizeWidth narrows them to non-null Floats.
         */
        abstract val width: Float?
        abstract val height: Float?

        data class CropAndResizeWidth(
            override val width: Float,
            override val height: Float,
            val x: Float,
            val y: Float,
        ) : ResizeOption()

        data class ResizeWidth(override val width: Float?, override val height: Float?) : ResizeOption()
    }

    sealed class BottomBorder {
        data object None : BottomBorder()
        data class Black(val height: Dp) : BottomBorder()
    }

    sealed class Caption {
        data object Hidden : Caption()
        /**
         * caption and credits may be null but imageCredits may not; horizontalPadding defaults to
         * zero.
         */
        data class Shown(
            val caption: String?,
            val credits: String?,
            val photoDescriptionStyle: ResponsiveTextStyle,
            val photoSourceStyle: ResponsiveTextStyle,
            val imageCredits: String,
            val horizontalPadding: Dp = Dp(0f),
        ) : Caption()
    }
}

/**
 * A block of several images.
 */
interface ImageContentViewData {
    /**
     * Shared by the grid and the carousel, so code can read the images of either block the same
     * way.
     */
    val content: List<ImageViewData>
}

data class ImageGridViewData(
    override val blockId: String,
    override val content: List<ImageViewData>,
    val responsiveGridColumns: GridColumns,
) : BodyViewData(), ImageContentViewData {

    /**
     * Columns on phones and on the wider windows of tablets.
     */
    data class GridColumns(val phone: Int, val tablet: Int) {
        /**
         * Picks tablet columns when the window width counts as large, otherwise phone; for
         * example, GridColumns(2, 3) gives 3 on a large width and 2 on any other.
         */
        operator fun get(size: WindowSize): Int = if (size.width.isLarge()) tablet else phone
    }
}

data class ImageCarouselViewData(
    override val blockId: String,
    override val content: List<ImageViewData>,
    val caption: CarouselCaption,
) : BodyViewData(), ImageContentViewData {

    sealed class CarouselCaption {
        data object CurrentImage : CarouselCaption()
        /**
         * Wraps one Shown caption, with its styles and credits, so it serves the whole carousel.
         */
        data class SharedCarousel(val caption: ImageViewData.Caption.Shown) : CarouselCaption()
    }
}
