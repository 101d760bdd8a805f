package nl.garnolin.mcdpg.amalia.video.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.video.data.di.videoModernDataModules
import org.koin.core.module.Module

/**
 * Amalia module of the video data: productions and recommendations from the world API, and the
 * ad tag of a production's pre-roll from the ad server, with the host's [privacyHandler].
 */
class AmaliaVideoDataModule(val privacyHandler: MCDPGVideoPrivacyHandler) : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = videoModernDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        setOf(
            AmaliaNetworkModule::class, AmaliaCommonDataModule::class, AmaliaPlayerCoreModule::class,
            AmaliaAuthCoreModule::class, AmaliaMonitoringModule::class,
        )
}
