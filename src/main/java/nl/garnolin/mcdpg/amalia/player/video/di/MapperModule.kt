/*
 * Adds factory bindings for the media item, playback exception and track mappers to a Koin module,
 * so each lookup runs its definition object.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.video.mapper.VideoTrackMapper
import org.koin.core.module.Module

internal object MapperModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.factory<VideoMediaItemMapper>(definition = VideoMediaItemMapperDefinition)
        module.factory<VideoPlaybackExceptionMapper>(definition = VideoPlaybackExceptionMapperDefinition)
        // VideoPlayerTrackManagerFactoryDefinition resolves this binding.
        module.factory<VideoTrackMapper>(definition = VideoTrackMapperDefinition)
    }
}
