package nl.garnolin.mcdpg.amalia.destination.games.player

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.player.di.gamesDestinationPlayerModules
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import org.koin.core.module.Module

/**
 * Amalia module of the games destination's player page: a publication of the hub played with the
 * game player, its progress and results kept, and the game marked as recently played. The host may
 * give a feedback form to open from the toolbar.
 */
class AmaliaDestinationGamesPlayerModule(
    val feedbackLauncher: AmaliaDestinationGamesModule.FeedbackLauncher? = null,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = gamesDestinationPlayerModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaDestinationGamesModule::class,
        AmaliaGamePlayerModule::class,
        AmaliaOverlayModule::class,
    )
}
