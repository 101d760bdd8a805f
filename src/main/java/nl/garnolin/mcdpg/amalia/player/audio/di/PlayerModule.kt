/*
 * Registers the audio player's Koin bindings into a given module. Singles give one shared instance
 * per Koin container, while factories build a new instance on every lookup. Some bindings use
 * separate definition objects; the two factories built inline take the main dispatcher by
 * qualifier.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlaybackSpeedRepository
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.ConnectedAudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.playablecontroller.PlayableMediaControllerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.LocalAudioPlayerCoordinatorFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin

import org.koin.core.module.Module

internal object PlayerModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One shared holder, so every component that resolves it sees the same state.
        module.single { AudioSharedPlayerOwnerHolder() }
        module.single(definition = AmaliaCurrentAudioPlayerProviderDefinition)
        // Factory binding: each lookup gets its own ticker, so tickers are never shared between
        // consumers.
        module.factory { AudioPlayerProgressTicker() }
        module.factory(definition = PlayableMediaControllerFactoryDefinition)
        module.single(definition = AudioPlayerStateMachinePoolDefinition)
        module.factory(definition = ConnectedAudioPlayerFactoryDefinition)
        module.single(definition = AmaliaMediaControllerProviderDefinition)
        module.factory {
            // The controller provider is a single and shared by every AudioPlayerFactory, while
            // the connected player factory is built fresh for each one.
            AudioPlayerFactory(
                amaliaMediaControllerProvider = get(),
                connectedAudioPlayerFactory = get(),
                dispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }
        module.factory {
            // Each coordinator factory receives a newly built AudioPlayerFactory, since that type
            // is also bound as a factory.
            LocalAudioPlayerCoordinatorFactory(
                audioPlayerFactory = get(),
                mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }
        // Single binding, so all consumers read and write one playback speed repository.
        module.single(definition = AudioPlaybackSpeedRepositoryDefinition)
    }
}
