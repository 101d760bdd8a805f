/*
 * Declares the miniplayer's Koin definitions, the modules it depends on and a fixed default theme.
 * The theme is built once per module instance from the shared colour palette and the module's own
 * drawables. It is internal, so only code in this module can read it.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.miniplayer.ui.di.miniplayerUiModules
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerColors
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerDimens
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerIcons
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerTypography
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerValues
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsIcon
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.koin.core.module.Module
import androidx.compose.ui.graphics.toArgb

/**
 * Amalia module of the miniplayer (MCDPGMiniplayerHost): the current audio with its controls; a
 * tap opens the full player.
 */
class AmaliaMiniplayerUiModule : AmaliaModule {

    /**
     * Colours are stored as ARGB ints wrapped in AmaliaModuleSettingsColor.Value. White serves the
     * progress indicator, title and icons, GrayExtraDark serves the progress track, and Nero
     * serves the background. The corner radii are 10 dp for the player and 5 dp for the artwork,
     * and the speed label uses weight 700.
     */
    internal val themeData = MCDPGMiniplayerThemeData(
        values = MCDPGMiniplayerValues(showBackgroundImage = true),
        dimens = MCDPGMiniplayerDimens(miniplayerCornerRadiusDp = 10, artworkCornerRadiusDp = 5),
        colors = MCDPGMiniplayerColors(
            progressIndicator = AmaliaModuleSettingsColor.Value(AmaliaColors.White.toArgb()),
            progressIndicatorTrack = AmaliaModuleSettingsColor.Value(AmaliaColors.GrayExtraDark.toArgb()),
            playerBackground = AmaliaModuleSettingsColor.Value(AmaliaColors.Nero.toArgb()),
            mediaItemTitle = AmaliaModuleSettingsColor.Value(AmaliaColors.White.toArgb()),
            icons = AmaliaModuleSettingsColor.Value(AmaliaColors.White.toArgb()),
        ),
        icons = MCDPGMiniplayerIcons(
            play = AmaliaModuleSettingsIcon(R.drawable.mcdpg_miniplayer_play),
            pause = AmaliaModuleSettingsIcon(R.drawable.mcdpg_miniplayer_pause),
            stop = AmaliaModuleSettingsIcon(R.drawable.mcdpg_miniplayer_stop),
            close = AmaliaModuleSettingsIcon(R.drawable.mcdpg_miniplayer_close),
        ),
        typography = MCDPGMiniplayerTypography(speedFontWeight = AmaliaModuleSettingsFontWeight(700)),
    )

    /**
     * Nothing is set up at install time.
     */
    override fun install(context: Context) {}

    /**
     * The Koin definitions come from miniplayerUiModules.
     */
    override fun provideKoinModules(): List<Module> = miniplayerUiModules

    /**
     * The audio player, audio playback and tracking modules have to be installed alongside this
     * one.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(AmaliaPlayerAudioModule::class, AmaliaAudioPlaybackModule::class, AmaliaTrackingModule::class)
}
