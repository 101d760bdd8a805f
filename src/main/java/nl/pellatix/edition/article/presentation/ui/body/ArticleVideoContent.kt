/*
 * Embeds an article video with MCDPGVideoEmbed, sized by the view data's aspect ratio and framed
 * by a rounded, theme-dependent border, then adds a 32 dp gap below. ArticleVideoContent turns the
 * config id into playback options, and ModernVideoEmbed replaces a null result with default
 * options before the player receives them.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.ui.MCDPGVideoEmbed
import nl.pellatix.edition.article.model.body.VideoViewData
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.viewdata.RawColor

@Composable
internal fun ArticleVideoContent(
    viewData: VideoViewData,
    modifier: Modifier = Modifier,
) {
    // The result is nullable, and ModernVideoEmbed handles the null case.
    val playbackOptions = MCDPGVideoPlaybackOptions.fromTufTuf(viewData.configId)
    ModernVideoEmbed(
        videoId = viewData.videoId,
        playbackOptions = playbackOptions,
        modifier = modifier.aspectRatio(viewData.aspectRatio)
            .clip(borderShape)
            .border(width = Size.x0125, color = borderColor(), shape = borderShape)
            .fillMaxWidth(),
    )

    VideoBottomSpacer()
}

@Composable
private fun ModernVideoEmbed(
    videoId: String,
    playbackOptions: MCDPGVideoPlaybackOptions?,
    modifier: Modifier = Modifier,
) {
    MCDPGVideoEmbed(
        modifier = modifier,
        productionId = videoId,
        options = playbackOptions ?: MCDPGVideoPlaybackOptions(),
    )
}

@Composable
private fun VideoBottomSpacer() {
    Spacer(modifier = Modifier.height(32.dp))
}

/**
 * Called as borderColor() through the imported invoke extension, which picks the light or dark
 * value.
 */
private val borderColor = RawColor(
    lightThemeColor = AppLightColors.neutral_600,
    darkThemeColor = AppDarkColors.neutral_700,
)

/**
 * Clip and border both use this shape, so the video and its outline share one corner radius.
 */
private val borderShape = RoundedCornerShape(Size.x150)
