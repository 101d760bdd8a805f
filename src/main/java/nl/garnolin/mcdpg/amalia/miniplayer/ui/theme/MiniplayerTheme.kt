/*
 * Converts raw miniplayer settings into the Compose-ready theme that the miniplayer reads.
 * Factory.create maps each settings group field by field. Dimensions become dp and colors are
 * resolved against the factory's Context. Icons go through toRes and font weight becomes a Compose
 * weight, while the background-image flag is copied unchanged. The Context is held only by the
 * factory and is used solely for color resolution.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import android.content.Context

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.toComposeFontWeight
import nl.garnolin.mcdpg.amalia.module.definition.settings.toRes

internal data class MiniplayerTheme(
    val dimens: MiniplayerDimens,
    val colors: MiniplayerColors,
    val values: MiniplayerValues,
    val icons: MiniplayerIcons,
    val typography: MiniplayerTypography,
) {
    internal class Factory(
        private val context: Context,
    ) {
        fun create(
            data: MCDPGMiniplayerThemeData,
        ): MiniplayerTheme {
            // Raw numbers are wrapped as dp unchanged, so a corner radius of 12 becomes 12.dp.
            val dimens = MiniplayerDimens(
                miniplayerCornerRadius = data.dimens.miniplayerCornerRadiusDp.dp,
                artworkCornerRadius = data.dimens.artworkCornerRadiusDp.dp
            )

            // Each call resolves through the private extension below, which supplies the factory's
            // Context.
            val colors = MiniplayerColors(
                progressIndicator = data.colors.progressIndicator.toComposeColor(),
                progressIndicatorTrack = data.colors.progressIndicatorTrack.toComposeColor(),
                playerBackground = data.colors.playerBackground.toComposeColor(),
                mediaItemTitle = data.colors.mediaItemTitle.toComposeColor(),
                icons = data.colors.icons.toComposeColor(),
            )

            val values = MiniplayerValues(
                showBackgroundImage = data.values.showBackgroundImage,
            )

            val icons = MiniplayerIcons(
                play = data.icons.play.toRes(),
                pause = data.icons.pause.toRes(),
                stop = data.icons.stop.toRes(),
                close = data.icons.close.toRes(),
            )

            val typography = MiniplayerTypography(
                speedFontWeight = data.typography.speedFontWeight.toComposeFontWeight(),
            )

            return MiniplayerTheme(
                dimens = dimens,
                colors = colors,
                values = values,
                icons = icons,
                typography = typography,
            )
        }

        /**
         * The inner call resolves to the imported overload that takes a context argument, not to
         * this function, so it does not recurse.
         */
        private fun AmaliaModuleSettingsColor.toComposeColor(): Color {
            return this.toComposeColor(
                context = context
            )
        }
    }
}
