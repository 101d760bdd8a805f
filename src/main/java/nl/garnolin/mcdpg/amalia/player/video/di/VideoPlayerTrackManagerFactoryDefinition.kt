/*
 * Builds the track manager factory for Koin by resolving the track mapper, track storage and main
 * coroutine dispatcher, then passing them in constructor order.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.common.util.UnstableApi
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackManager
import nl.garnolin.mcdpg.amalia.player.video.core.VideoPlayerTrackStorage
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoTrackMapper
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@OptIn(UnstableApi::class)
internal object VideoPlayerTrackManagerFactoryDefinition : Function2<Scope, ParametersHolder, VideoPlayerTrackManager.Factory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerTrackManager.Factory {
        // MapperModule binds this as a factory, so every call gets a new mapper.
        val videoTrackMapper = scope.get<VideoTrackMapper>()
        val trackStorage = scope.get<VideoPlayerTrackStorage>()
        // The qualifier selects the dispatcher bound under mainDispatcher; an unqualified get
        // would look for a different definition.
        val mainDispatcher = scope.get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        return VideoPlayerTrackManager.Factory(
            mainDispatcher,
            videoTrackMapper,
            trackStorage,
        )
    }
}
