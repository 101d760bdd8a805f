/*
 * Holds the state of a video player at one event and flattens it into the string map that video
 * player events carry; the enums supply the fixed lowercase value sent for each choice. toParams
 * is the only way out: the caller passes DefaultVideoPlayerParams, whose amaliaVersion becomes
 * amalia_version, so the SDK version goes along in every map. Unlike AudioPlayerCommonModel, no
 * field is nullable, so all sixteen keys are always present.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

/** The parameters that every video player event carries. */
data class VideoPlayerPlayerPropsModel(
    val isBrandedContent: Boolean,
    val contentId: String,
    val duration: Int,
    val broadcast: Boolean,
    val device: VideoPlayerPlayerPlaybackDevice,
    val playerPlaybackMode: VideoPlayerPlayerPlaybackMode,
    val playerSpeed: String,
    val position: Int,
    val resolution: String,
    val playerSessionId: String,
    val playerStartingMethod: VideoPlayerPlayerStartingMethod,
    val subtitles: VideoPlayerPlayerSubtitles,
    val playerViewingMode: VideoPlayerPlayerViewingMode,
    val cast: Boolean,
    val scene: VideoPlayerScene,
) {
    /**
     * Several keys differ from the field names: duration fills content_length, broadcast fills
     * content_live, device fills platform and position fills player_playback_time. Booleans become
     * "true" or "false" and Ints their decimal text, e.g. position 42 gives "42".
     */
    fun toParams(defaults: DefaultVideoPlayerParams): Map<String, String> = mapOf(
        "content_branded" to isBrandedContent.toString(),
        "content_id" to contentId,
        "content_length" to duration.toString(),
        "content_live" to broadcast.toString(),
        "platform" to device.value,
        "player_playback_mode" to playerPlaybackMode.value,
        "player_playback_speed" to playerSpeed,
        "player_playback_time" to position.toString(),
        "player_resolution" to resolution,
        "player_session_id" to playerSessionId,
        "player_starting_method" to playerStartingMethod.value,
        "player_subtitles" to subtitles.value,
        "player_viewing_mode" to playerViewingMode.value,
        "player_cast" to cast.toString(),
        "scene" to scene.value,
        "amalia_version" to defaults.amaliaVersion,
    )
}

/**
 * This is the only constant, so platform is always "android" in every map built by toParams.
 */
enum class VideoPlayerPlayerPlaybackDevice(val value: String) { ANDROID("android") }

enum class VideoPlayerPlayerPlaybackMode(val value: String) {
    BACKGROUNDVIDEO("background video"),
    DESTINATION_OVERLAY("destination overlay"),
    NATIVE_OVERLAY("native overlay"),
    NATIVE_EMBED("native embed"),
}

enum class VideoPlayerPlayerStartingMethod(val value: String) {
    AUTOPLAY("autoplay"),
    AUTOPLAYNEXT("autoplay next"),
    CLICKTOPLAY("click to play"),
}

enum class VideoPlayerPlayerSubtitles(val value: String) {
    DUTCH("dutch"),
    ENGLISH("english"),
    OFF("off"),
}

enum class VideoPlayerPlayerViewingMode(val value: String) {
    DEFAULT("default"),
    FULLSCREEN("fullscreen"),
    PIP("pip"),
}

enum class VideoPlayerScene(val value: String) { DEFAULT("default") }

/** The parameters of the SDK itself that every video player event carries. */
data class DefaultVideoPlayerParams(val amaliaVersion: String)
