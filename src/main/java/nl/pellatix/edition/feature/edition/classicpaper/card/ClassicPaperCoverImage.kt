/*
 * Draws a classic paper's cover image and shows its download state on top of it. When the view
 * data has Akamai image data, the cover is requested at the width measured by layout, drawn at
 * half opacity until it is downloaded, and covered by a centred circular badge that shows progress
 * or a ready icon. Without that data, a general image presenter draws the cover at an aspect ratio
 * that depends on the device width. The measured size is local state that both the image and the
 * overlay write, so the first composition builds the image type with width 0 and recomposes once
 * layout reports the real size.
 */
package nl.pellatix.edition.feature.edition.classicpaper.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.extensions.getDeviceTargetWidthRatio
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.ui.components.image.AkamaiImage
import nl.pellatix.edition.ui.components.image.AkamaiImageSource
import nl.pellatix.edition.ui.components.image.AkamaiImageType
import nl.pellatix.edition.ui.components.image.ImagePresenter
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.viewdata.RawColor

@Composable
fun ClassicPaperCoverImage(
    modifier: Modifier = Modifier,
    viewData: PaperViewData,
    downloadIndicatorState: DownloadIndicatorState
) {
    // Holds the last pixel size that layout reported and starts at zero, so the first ResizeWidth
    // is built with width 0.
    var coverSize by remember { mutableStateOf(IntSize.Zero) }
    val classicPaperImageViewData = viewData.classicPaperAkamaiImageViewData
    // Only in layout previews (inspection mode) is a bundled placeholder passed as the fallback;
    // at runtime it is null.
    val previewDrawableRes = if (LocalInspectionMode.current) {
        R.drawable.preview_image_placeholder
    } else {
        null
    }

    if (classicPaperImageViewData != null) {
        val isDownloaded: Boolean = downloadIndicatorState is DownloadIndicatorState.Downloaded

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The width follows the measured pixel width, so when the card size changes, a
            // different resize width is requested.
            val cedoImageType = AkamaiImageType.ResizeWidth(
                imageId = classicPaperImageViewData.id,
                width = coverSize.width,
                seoSlug = classicPaperImageViewData.seoSlug
            )
            AkamaiImage(
                modifier = Modifier
                    .conditional(!isDownloaded) {
                        alpha(0.5f)
                    }
                    .onSizeChanged {
                        coverSize = it
                    }
                    .aspectRatio(classicPaperImageViewData.aspectRatio),
                contentDescription = viewData.coverContentDescription,
                imageType = cedoImageType,
                imageSource = AkamaiImageSource.ClassicPaper,
                fallbackImage = previewDrawableRes
            )
            // The overlay is composed only while the paper is not downloaded. It also writes
            // coverSize, so whichever of the two elements reports its size last sets the requested
            // width.
            if (!isDownloaded) {
                ClassicPaperCoverImageDownloadOverlay(
                    modifier = modifier
                        .onSizeChanged {
                            coverSize = it
                        }
                        .aspectRatio(classicPaperImageViewData.aspectRatio)
                        .fillMaxSize(),
                    downloadIndicatorState = downloadIndicatorState
                )
            }
        }
    } else {
        // The fallback aspect ratio comes from the theme's width through
        // getDeviceTargetWidthRatio, not from image metadata.
        val ratio = with(AppTheme.size) { width.getDeviceTargetWidthRatio() }
        ImagePresenter(
            modifier = modifier.aspectRatio(ratio),
            contentDescription = viewData.coverContentDescription,
            contentScale = ContentScale.Fit,
            image = viewData.coverLocation.orEmpty(),
            placeholderImage = previewDrawableRes
        )
    }
}

/**
 * Draws a fixed 50dp circle, centred in an area that fills the given modifier, whose content
 * depends on the download state.
 */
@Composable
fun ClassicPaperCoverImageDownloadOverlay(
    modifier: Modifier,
    downloadIndicatorState: DownloadIndicatorState
) {
    // Pairs a light-palette colour and a dark-palette colour; calling rawOverlayColor() below
    // turns the pair into the Color for the surface.
    val rawOverlayColor = RawColor(
        AppLightColors.neutral_1000,
        AppDarkColors.neutral_400,
    )
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier.size(50.dp),
            color = rawOverlayColor(),
            shape = CircleShape
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Downloading shows a determinate ring and ReadyForDownload shows an icon. Any
                // other state, such as Downloaded, leaves the circle empty.
                when (downloadIndicatorState) {
                    is DownloadIndicatorState.Downloading -> {
                        // Progress is passed as a lambda, so the indicator reads the current value
                        // each time it draws.
                        CircularProgressIndicator(
                            modifier = Modifier.size(Size.x300),
                            progress = { downloadIndicatorState.progress },
                            strokeWidth = Size.x025,
                            color = Color.White,
                            trackColor = Color.White.copy(alpha = 0.2f)
                        )
                    }

                    is DownloadIndicatorState.ReadyForDownload -> {
                        Image(
                            painter = painterResource(R.drawable.ic_ready_for_download),
                            contentDescription = null
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
