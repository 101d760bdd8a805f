/*
 * Koin definition that constructs a MediaLibrarySessionProgressFetcher from four dependencies,
 * each resolved by type from the calling scope with no qualifier; the passed parameters are
 * ignored.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback.MediaLibrarySessionProgressFetcher

internal object MediaLibrarySessionProgressFetcherDefinition :
    (Scope, ParametersHolder) -> MediaLibrarySessionProgressFetcher {
    /**
     * If any of the four types has no binding, scope.get throws when this definition runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MediaLibrarySessionProgressFetcher =
        MediaLibrarySessionProgressFetcher(
            playerHistoryRepository = scope.get(),
            audioPlayerStateMachinePool = scope.get(),
            amaliaAudioPlayableMediaItemMapper = scope.get(),
            audioPlayableHistoryMapper = scope.get()
        )
}
