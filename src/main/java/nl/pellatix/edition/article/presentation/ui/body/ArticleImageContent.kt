/*
 * Renders an article image as a column holding the image, an optional black bar under it, and a
 * footer with the caption and a bottom gap. The column's measured size is kept in remembered state
 * and passed to toAkamaiImageType, so the requested image width follows the laid-out width. The
 * footer reports its own height in dp through onCaptionHeightChanged. articleImageBottomSpacing
 * picks the footer's trailing gap from the window width class.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.image.AkamaiImage
import nl.pellatix.edition.ui.components.image.AkamaiImageSource
import nl.pellatix.edition.ui.components.image.AkamaiImageType
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.ifNotNull
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleImageContent(
    modifier: Modifier = Modifier,
    viewData: ImageViewData,
    onCaptionHeightChanged: (Dp) -> Unit = {},
    onImageClick: (String) -> Unit,
) {
    val density = LocalDensity.current

    // Starts at IntSize.Zero, so the first image request is built with width 0. Writing the
    // measured size from onSizeChanged recomposes the image with the real pixel width.
    val size = remember { mutableStateOf(IntSize.Zero) }

    // A drawable fallback is passed only in previews; at runtime fallbackImage is null.
    val placeholderResourceId = if (isPreview()) {
        R.drawable.preview_image_placeholder
    } else {
        null
    }

    Column(
        modifier = modifier.onSizeChanged { size.value = it }
    ) {
        // A click reports viewData.imageId. The aspect ratio is applied only when
        // viewData.aspectRatio is non-null.
        AkamaiImage(
            modifier = Modifier
                .clickableWithBounce { onImageClick(viewData.imageId) }
                .fillMaxWidth()
                .ifNotNull(viewData.aspectRatio) { aspectRatio(it) },
            contentDescription = viewData.contentDescription,
            imageType = viewData.toAkamaiImageType(size.value),
            fallbackImage = placeholderResourceId,
            imageSource = AkamaiImageSource.Article,
        )

        // Only the Black variant draws a bar, using its own height; other border variants add
        // nothing between the image and the footer.
        if (viewData.bottomBorder is ImageViewData.BottomBorder.Black) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((viewData.bottomBorder as ImageViewData.BottomBorder.Black).height)
                    .background(Color.Black)
            )
        }

        // Only the footer's height is reported, so the value covers the caption and bottom spacer
        // but not the image or the border bar.
        ImageFooter(
            modifier = Modifier
                .onSizeChanged {
                    // Reports the footer height in dp
                    with(density) {
                        // The height arrives in pixels and toDp divides by density; for example,
                        // 84 px at density 2.0 gives 42 dp.
                        onCaptionHeightChanged(it.height.toDp())
                    }
                },
            caption = viewData.caption
        )
    }
}

@Composable
fun ImageFooter(
    modifier: Modifier,
    caption: ImageViewData.Caption,
) {
    Column(
        modifier = modifier
    ) {
        // With a Hidden caption only the spacer remains, so the reported footer height is just the
        // bottom spacing.
        when (caption) {
            ImageViewData.Caption.Hidden -> Unit
            is ImageViewData.Caption.Shown -> {
                ArticleImageCaption(
                    modifier = Modifier.padding(
                        horizontal = caption.horizontalPadding
                    ),
                    caption = caption,
                )
            }
        }

        Spacer(
            modifier = Modifier.height(
                height = articleImageBottomSpacing(size = AppTheme.size)
            )
        )
    }
}

/**
 * Large window widths get Spacing.x500 and every other width gets Spacing.x400.
 */
fun articleImageBottomSpacing(size: WindowSize): Dp {
    return if (size.width.isLarge()) {
        Spacing.x500
    } else {
        Spacing.x400
    }
}

/**
 * Both branches take the measured column width in pixels as the requested width, so it is 0 until
 * the first measurement.
 */
fun ImageViewData.toAkamaiImageType(imageSize: IntSize): AkamaiImageType {
    return when (resizeOption) {
        is ImageViewData.ResizeOption.CropAndResizeWidth -> {
            // The crop box and focal point come from the resize option through toInt; if these
            // values are fractional they are truncated, so 120.9 becomes 120.
            AkamaiImageType.CropAndResizeWidth(
                imageId = imageId,
                width = resizeOption.width.toInt(),
                height = resizeOption.height.toInt(),
                focalPointX = resizeOption.x.toInt(),
                focalPointY = resizeOption.y.toInt(),
                desiredWidth = imageSize.width,
                seoSlug = seoSlug
            )
        }
        is ImageViewData.ResizeOption.ResizeWidth -> {
            // Only the laid-out width is sent here; no crop or focal point is requested.
            AkamaiImageType.ResizeWidth(
                imageId = imageId,
                width = imageSize.width,
                seoSlug = seoSlug
            )
        }
    }
}
