package nl.garnolin.mcdpg.amalia.analytics.audio.player

/**
 * An audio player event: its name and parameters (the common model's parameters and the defaults).
 */
data class AudioPlayerGenCodeTrackingEvent(
    val name: String,
    val params: Map<String, String>,
) {
    companion object {
        fun create(name: String, model: AudioPlayerCommonModel): AudioPlayerGenCodeTrackingEvent {
            val params = model.toParams().toMutableMap()
            DefaultAudioPlayerProvider.applyParams(params)
            return AudioPlayerGenCodeTrackingEvent(name, params)
        }
    }
}

/** The parameters that every audio player event carries. */
data class AudioPlayerCommonModel(
    val contentLive: Boolean,
    val platform: String,
    val contentId: String,
    val contentLength: Int?,
    val contentType: AudioPlayerDevice,
    val playerPlaybackMode: AudioPlayerPlayerPlaybackMode,
    val playerPlaybackSpeed: String,
    val playerPlaybackTime: Int?,
    val playerSessionId: String,
    val playerStartingMethod: AudioPlayerPlayerStartingMethod,
    val playerViewingMode: AudioPlayerPlayerViewingMode,
    val scene: AudioPlayerScene,
) {
    fun toParams(): Map<String, String> =
        buildMap {
            put("content_live", contentLive.toString())
            put("platform", platform)
            put("content_id", contentId)
            contentLength?.let { put("content_length", it.toString()) }
            put("content_type", contentType.value)
            put("player_playback_mode", playerPlaybackMode.value)
            put("player_playback_speed", playerPlaybackSpeed)
            playerPlaybackTime?.let { put("player_playback_time", it.toString()) }
            put("player_session_id", playerSessionId)
            put("player_starting_method", playerStartingMethod.value)
            put("player_viewing_mode", playerViewingMode.value)
            put("scene", scene.value)
        }
}

/** The content type of audio player events: an audio item, as the audio UI events report it. */
enum class AudioPlayerDevice(val value: String) { ANDROID("audio-item") }

enum class AudioPlayerPlayerPlaybackMode(val value: String) {
    EMBED_INLINE("embed inline"),
    EMBED_PLAYLIST("embed playlist"),
    ARTICLE_AUDIO_EMBED("article audio embed"),
    NATIVE_OVERLAY("native overlay"),
    AUDIO_BUNDLE("audio bundle"),
}

enum class AudioPlayerPlayerStartingMethod(val value: String) {
    CLICKTOPLAY("click to play"),
    AUTOPLAYNEXT("autoplay next"),
}

enum class AudioPlayerPlayerViewingMode(val value: String) {
    FULLSCREEN("fullscreen"),
    STICKY("sticky"),
}

enum class AudioPlayerScene(val value: String) {
    CAR("car"),
    DEFAULT("default"),
}

/** The parameters of the SDK itself that every audio player event carries. */
data class DefaultAudioPlayerParams(val amaliaVersion: String, val player: String)

/** Adds the default parameters, read at each event from the provider that the tracker sets. */
object DefaultAudioPlayerProvider {
    @Volatile
    private var provider: (() -> DefaultAudioPlayerParams)? = null

    fun setDefaultParams(provider: () -> DefaultAudioPlayerParams) {
        this.provider = provider
    }

    fun applyParams(params: MutableMap<String, String>) {
        val defaults = provider?.invoke() ?: return
        params["amalia_version"] = defaults.amaliaVersion
        params["player"] = defaults.player
    }
}
