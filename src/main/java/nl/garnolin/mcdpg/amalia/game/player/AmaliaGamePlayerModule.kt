package nl.garnolin.mcdpg.amalia.game.player

import android.content.Context
import android.graphics.Bitmap
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.player.di.gameUiModules
import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.video.AmaliaPlayerVideoModule
import nl.garnolin.mcdpg.amalia.player.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.module.Module

/**
 * Amalia module of the game player: a game's page with its ads. The host tells whether the user
 * sees ads and with what consent, gives the ad properties, and may open the links of a game itself
 * and receive the screenshots of the stuck-page check.
 */
class AmaliaGamePlayerModule(
    val privacyHandler: MCDPGGamePrivacyHandler,
    val adPropertiesProvider: () -> MCDPGAdTrackingProperties = { MCDPGAdTrackingProperties() },
    val linkRouter: MCDPGGameLinkRouter? = null,
    val debugBitmapLogger: ((Bitmap) -> Unit)? = null,
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = gameUiModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class,
        AmaliaNetworkModule::class,
        AmaliaTrackingModule::class,
        AmaliaPlayerVideoModule::class,
    )
}
