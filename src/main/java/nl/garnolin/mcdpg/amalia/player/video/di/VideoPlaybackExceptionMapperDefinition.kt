/*
 * Creates a playback exception mapper for Koin without reading the scope or parameters; as a
 * factory binding in MapperModule it runs on every lookup.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoPlaybackExceptionMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlaybackExceptionMapperDefinition : Function2<Scope, ParametersHolder, VideoPlaybackExceptionMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlaybackExceptionMapper {
        return VideoPlaybackExceptionMapper()
    }
}
