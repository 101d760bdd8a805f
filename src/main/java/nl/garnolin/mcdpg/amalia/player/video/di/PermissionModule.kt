/*
 * Binds the video playback permission handler as a Koin single, so one instance is shared by every
 * lookup in the container.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.permission.AmaliaVideoPlaybackPermissionHandler
import org.koin.core.module.Module

internal object PermissionModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.single<AmaliaVideoPlaybackPermissionHandler>(definition = AmaliaVideoPlaybackPermissionHandlerDefinition)
    }
}
