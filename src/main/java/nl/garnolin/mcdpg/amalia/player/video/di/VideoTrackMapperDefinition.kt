/*
 * Creates a video track mapper with no dependencies; MapperModule binds it as a factory and the
 * track manager factory definition resolves it.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoTrackMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoTrackMapperDefinition : Function2<Scope, ParametersHolder, VideoTrackMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoTrackMapper {
        return VideoTrackMapper()
    }
}
