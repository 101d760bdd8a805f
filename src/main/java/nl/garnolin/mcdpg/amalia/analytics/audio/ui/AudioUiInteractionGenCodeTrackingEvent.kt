package nl.garnolin.mcdpg.amalia.analytics.audio.ui

/**
 * An audio UI interaction event: its name and parameters.
 */
data class AudioUiInteractionGenCodeTrackingEvent(
    val name: String,
    val params: Map<String, String>,
)

/**
 * The screens where an audio item is bookmarked, by their tracking value.
 */
enum class AudioUiInteractionBookmarkOrigin(val value: String) {
    PODCAST_PLAYER("podcast player"),
    PODCAST_DESTINATION("podcast destination"),
}

/**
 * The parameters that every audio UI interaction event carries.
 */
data class DefaultAudioUiInteractionParams(val isTablet: Boolean)

/**
 * Adds the default parameters, read at each event from the provider that the tracker sets.
 */
object DefaultAudioUiInteractionProvider {

    @Volatile
    private var provider: (() -> DefaultAudioUiInteractionParams)? = null

    fun setDefaultParams(provider: () -> DefaultAudioUiInteractionParams) {
        this.provider = provider
    }

    fun applyParams(params: MutableMap<String, String>) {
        val defaults = provider?.invoke() ?: return
        params["device_type"] = if (defaults.isTablet) "tablet" else "phone"
    }
}
