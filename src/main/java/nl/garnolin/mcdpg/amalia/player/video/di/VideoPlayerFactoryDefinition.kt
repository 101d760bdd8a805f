/*
 * Builds the video player factory by resolving each collaborator from the Koin scope and passing
 * the Android context alongside them.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerFactoryDefinition : (Scope, ParametersHolder) -> VideoPlayerFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerFactory {
        // Each scope.get() resolves by the declared parameter type. Only the dispatcher uses a
        // qualifier, which selects the instance registered under mainDispatcher. If any dependency
        // is unregistered, Koin throws at lookup time.
        return VideoPlayerFactory(
            context = scope.androidContext(),
            adsLoaderFactory = scope.get(),
            exoPlayerFactory = scope.get(),
            permissionHandler = scope.get(),
            playableMapper = scope.get(),
            playbackCoordinator = scope.get(),
            progressTicker = scope.get(),
            stateMachineFactory = scope.get(),
            trackManagerFactory = scope.get(),
            trackingReducerFactory = scope.get(),
            mainDispatcher = scope.get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        )
    }
}
