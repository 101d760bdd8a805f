/*
 * Creates a video media item mapper with no dependencies; MapperModule registers it as a factory,
 * so each lookup returns a new one.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoMediaItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoMediaItemMapperDefinition : Function2<Scope, ParametersHolder, VideoMediaItemMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoMediaItemMapper {
        return VideoMediaItemMapper()
    }
}
