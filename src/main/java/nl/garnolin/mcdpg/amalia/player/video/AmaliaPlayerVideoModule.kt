package nl.garnolin.mcdpg.amalia.player.video

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.player.video.di.videoPlayerModules
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.module.Module

/**
 * Amalia module of the video player: the coordinator that creates, finds and destroys video
 * players, with their ads loader and tracking, and the ad settings of the SDK's ad players.
 */
class AmaliaPlayerVideoModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = videoPlayerModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class,
        AmaliaCommonDataModule::class,
        AmaliaTrackingModule::class,
        AmaliaPlayerCoreModule::class,
    )
}
