/*
 * Builds the "item_click" tracking events of the audio screens. Each public factory hands a
 * content id, screen name and item name to the private create, which starts from the defaults of
 * DefaultAudioUiInteractionProvider and then adds the event's own fields. If no provider has been
 * set, events go out without device_type.
 */
package nl.garnolin.mcdpg.amalia.analytics.audio.ui

/**
 * Click events of the audio screens: share in the full player, opening the full player from the
 * miniplayer, an episode or the description in the podcast playlist embed.
 */
object AudioUiInteractionItemClickFactory {
    fun createFullscreenPlayerShareEvent(contentId: String): AudioUiInteractionGenCodeTrackingEvent =
        create(contentId, screenName = "fullscreen player", itemName = "share")

    fun createMiniplayerOpenEvent(contentId: String): AudioUiInteractionGenCodeTrackingEvent =
        create(contentId, screenName = "miniplayer", itemName = "open fullscreen player")

    fun createPodcastPlaylistEpisodeClickEvent(id: String, rank: Int): AudioUiInteractionGenCodeTrackingEvent =
        create(id, screenName = "podcast playlist embed", itemName = "episode", extra = mapOf("rank" to rank.toString()))

    fun createPodcastPlaylistEmbedShowDescriptionEvent(): AudioUiInteractionGenCodeTrackingEvent =
        create(contentId = "", screenName = "podcast playlist embed", itemName = "show description")

    private fun create(
        contentId: String,
        screenName: String,
        itemName: String,
        extra: Map<String, String> = emptyMap(),
    ): AudioUiInteractionGenCodeTrackingEvent {
        // LinkedHashMap keeps insertion order, so the default parameters come first in the event's
        // params.
        val params = LinkedHashMap<String, String>()
        DefaultAudioUiInteractionProvider.applyParams(params)
        params["content_type"] = "audio-item"
        params["content_id"] = contentId
        params["screen_name"] = screenName
        params["item_name"] = itemName
        // Added last, so an extra key replaces any earlier parameter of the same name; for
        // example, the episode click with rank 3 adds "rank" to "3".
        params.putAll(extra)
        return AudioUiInteractionGenCodeTrackingEvent("item_click", params)
    }
}
