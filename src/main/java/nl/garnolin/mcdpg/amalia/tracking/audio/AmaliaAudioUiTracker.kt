package nl.garnolin.mcdpg.amalia.tracking.audio

import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionBookmarkFactory
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionBookmarkOrigin
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.AudioUiInteractionGenCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.DefaultAudioUiInteractionParams
import nl.garnolin.mcdpg.amalia.analytics.audio.ui.DefaultAudioUiInteractionProvider
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Tracking component that tracks audio UI interaction events and forwards them to a dispatcher
 * @param dispatcher Dispatcher where events need to be sent to
 */
class AmaliaAudioUiTracker(
    private val dispatcher: AmaliaTrackingDispatcher,
    private val hardwareInfo: HardwareInfo,
) {

    /**
     * Runs once per tracker instance. isTabletSize is called inside the lambda, not here, so it
     * runs whenever the provider invokes it.
     */
    init {
        // Set the default params for audio tracking events, based on whether the device is a tablet.
        DefaultAudioUiInteractionProvider.setDefaultParams {
            DefaultAudioUiInteractionParams(hardwareInfo.isTabletSize())
        }
    }

    public fun track(event: AudioUiInteractionGenCodeTrackingEvent) {
        // Every event from this tracker is tagged Audio.Ui. The name and params come unchanged
        // from the generated event.
        val trackingEvent = MCDPGTrackingEvent.create(
            eventName = event.name,
            params = event.params,
            type = MCDPGTrackingEvent.Type.Audio.Ui
        )
        dispatcher.dispatch(trackingEvent)
    }

    /**
     *  Track bookmark add event
     *  @param contentId ID of the added item
     *  @param origin Page where the interaction is done
     */
    public fun trackBookmarkAdd(contentId: String, origin: MCDPGAudioBookmarkTrackingOrigin) {
        track(
            AudioUiInteractionBookmarkFactory.createAddEvent(
                contentId = contentId,
                origin = origin.toSceneName()
            )
        )
    }

    /**
     *  Track bookmark remove event
     *  @param contentId ID of the removed item
     *  @param origin Page where the interaction is done
     */
    public fun trackBookmarkRemove(contentId: String, origin: MCDPGAudioBookmarkTrackingOrigin) {
        track(
            AudioUiInteractionBookmarkFactory.createRemoveEvent(
                contentId = contentId,
                origin = origin.toSceneName()
            )
        )
    }

    /**
     * Undefined maps to null, so the event is created without an origin value. The when has no
     * else branch, so a new origin stops compiling until it is mapped here.
     */
    private fun MCDPGAudioBookmarkTrackingOrigin.toSceneName(): AudioUiInteractionBookmarkOrigin? {
        return when (this) {
            MCDPGAudioBookmarkTrackingOrigin.Undefined -> null
            MCDPGAudioBookmarkTrackingOrigin.Embed -> AudioUiInteractionBookmarkOrigin.PODCAST_PLAYER
            MCDPGAudioBookmarkTrackingOrigin.PodcastDestination -> AudioUiInteractionBookmarkOrigin.PODCAST_DESTINATION
        }
    }
}
