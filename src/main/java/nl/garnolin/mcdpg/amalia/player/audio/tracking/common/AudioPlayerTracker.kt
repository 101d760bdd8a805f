/*
 * Turns audio player analytics events into audio-player tracking events and hands them to the
 * dispatcher.
 */
package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

import nl.garnolin.mcdpg.amalia.analytics.audio.player.AudioPlayerGenCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.analytics.audio.player.DefaultAudioPlayerParams
import nl.garnolin.mcdpg.amalia.analytics.audio.player.DefaultAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

public class AudioPlayerTracker(
    private val dispatcher: AmaliaTrackingDispatcher
) {

    /**
     * Registers default parameters, a fixed library version and the android player label, when the
     * tracker is built; every new instance registers them again.
     */
    init {
        DefaultAudioPlayerProvider.setDefaultParams {
            DefaultAudioPlayerParams(
                amaliaVersion = "2025.9.2",
                player = "android",
            )
        }
    }

    /**
     * Copies the event's name and params unchanged; no filtering happens here.
     */
    public fun track(event: AudioPlayerGenCodeTrackingEvent) {
        MCDPGTrackingEvent.create(
            eventName = event.name,
            params = event.params,
            type = MCDPGTrackingEvent.Type.Audio.Player,
        ).let { dispatcher.dispatch(it) }
    }
}
