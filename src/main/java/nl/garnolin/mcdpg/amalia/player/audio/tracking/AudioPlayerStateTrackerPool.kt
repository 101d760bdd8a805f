package nl.garnolin.mcdpg.amalia.player.audio.tracking

import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.tracking.player.AudioPlayerStateTracker

/** One state tracker per playable, so its transitions are seen across state machines. */
class AudioPlayerStateTrackerPool(
    private val audioPlayerStateTrackerFactory: AudioPlayerStateTracker.Factory,
) {
    private val trackers = HashMap<String, AudioPlayerStateTracker>()

    @Synchronized
    fun getOrCreate(playable: AmaliaAudioPlayable): AudioPlayerStateTracker =
        trackers.getOrPut(playable.playableId) { audioPlayerStateTrackerFactory.create(playable) }
}
