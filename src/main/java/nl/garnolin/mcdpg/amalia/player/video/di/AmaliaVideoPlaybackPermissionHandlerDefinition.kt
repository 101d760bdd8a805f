/*
 * Builds the video playback permission handler for Koin, ignoring both the scope and any
 * resolution parameters.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.permission.AmaliaVideoPlaybackPermissionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmaliaVideoPlaybackPermissionHandlerDefinition : Function2<Scope, ParametersHolder, AmaliaVideoPlaybackPermissionHandler> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AmaliaVideoPlaybackPermissionHandler {
        // PermissionModule binds this as single, so Koin runs it once.
        return AmaliaVideoPlaybackPermissionHandler()
    }
}
