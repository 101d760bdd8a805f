/*
 * Builds the tracking events for adding an audio item to the list or removing it. Both methods
 * fill the same parameters and differ only in the event name they pass to
 * AudioUiInteractionGenCodeTrackingEvent.
 */
package nl.garnolin.mcdpg.amalia.analytics.audio.ui

object AudioUiInteractionBookmarkFactory {

    fun createAddEvent(
        contentId: String,
        origin: AudioUiInteractionBookmarkOrigin?
    ): AudioUiInteractionGenCodeTrackingEvent {
        val params = LinkedHashMap<String, String>()
        // Defaults go in first, so the keys written after this overwrite any default with the same
        // name. They keep that default's position in the LinkedHashMap.
        DefaultAudioUiInteractionProvider.applyParams(params)
        params["content_type"] = "audio-item"
        params["list_name"] = "mijn lijst"
        params["content_id"] = contentId

        // When origin is null, screen_name is left out entirely rather than sent empty.
        origin?.let { params["screen_name"] = it.value }
        return AudioUiInteractionGenCodeTrackingEvent("add_to_list", params)
    }

    fun createRemoveEvent(
        contentId: String,
        origin: AudioUiInteractionBookmarkOrigin?
    ): AudioUiInteractionGenCodeTrackingEvent {
        val params = LinkedHashMap<String, String>()
        DefaultAudioUiInteractionProvider.applyParams(params)
        params["content_type"] = "audio-item"
        params["list_name"] = "mijn lijst"
        params["content_id"] = contentId

        origin?.let { params["screen_name"] = it.value }
        return AudioUiInteractionGenCodeTrackingEvent("remove_from_list", params)
    }
}
