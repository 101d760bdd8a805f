package nl.garnolin.mcdpg.amalia.game.overlay

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.game.data.di.gameDataModules
import nl.garnolin.mcdpg.amalia.game.overlay.di.gameOverlayModules
import nl.garnolin.mcdpg.amalia.game.overlay.ui.theme.GameOverlayThemeData
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.koin.core.module.Module

/**
 * Amalia module of the legacy game overlay: a game by id, or the latest game of a genre, from the
 * games API, played fullscreen or in a bottom sheet.
 */
class AmaliaGameOverlayModule(val themeData: GameOverlayThemeData = GameOverlayThemeData()) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = gameOverlayModules + gameDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaGamePlayerModule::class,
        AmaliaOverlayModule::class,
        AmaliaCommonViewModule::class,
        AmaliaTrackingModule::class,
    )
}
