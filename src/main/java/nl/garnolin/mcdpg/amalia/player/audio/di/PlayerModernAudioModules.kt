package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.tracking.AudioPlayerStateTrackerPool
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AmaliaAudioPlayerContextHolder
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.AudioPlayerTrackingParamsProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.common.CurrentAudioSessionProvider
import nl.garnolin.mcdpg.amalia.player.audio.tracking.control.AmaliaAudioPlayerControlTracker
import nl.garnolin.mcdpg.amalia.player.audio.tracking.player.AudioPlayerStateTracker
import org.koin.dsl.module

/**
 * PublishedApi lets public inline functions reference this internal module, so renaming or
 * removing it breaks already compiled callers.
 */
@PublishedApi
internal val trackingModule = module {
    // A factory gives each injection a new instance, so session id providers are never shared; the
    // single bindings below keep one instance per Koin container.
    factory<AudioPlayerSessionIdProvider> { audioPlayerSessionIdProviderDefinition() }
    single<CurrentAudioSessionProvider> { currentAudioSessionProviderDefinition() }
    single<AmaliaAudioPlayerContextHolder> { amaliaAudioPlayerContextHolderDefinition() }
    single<AudioPlayerTracker> { audioPlayerTrackerDefinition() }
    single<AudioPlayerStateTrackerPool> { audioPlayerStateTrackerPoolDefinition() }
    factory<AudioPlayerStateTracker.Factory> { audioPlayerStateTrackerFactoryDefinition() }
    factory<AudioPlayerTrackingParamsProvider> { audioPlayerTrackingParamsProviderDefinition() }
    factory<AmaliaAudioPlayerControlTracker> { amaliaAudioPlayerControlTrackerDefinition() }
}
