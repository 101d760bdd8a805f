package nl.garnolin.mcdpg.amalia.player.video.core

import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Remembers across videos whether the user turned subtitles on; they come in the SDK's language.
 */
internal class VideoPlayerTrackStorage(
    private val cacheDataStore: AmaliaCache,
    private val sdkSettings: AmaliaSdkSettings,
) {
    var isSubtitlesEnabled: Boolean
        get() = cacheDataStore.getString(KEY_SUBTITLES) == true.toString()
        set(value) = cacheDataStore.setString(KEY_SUBTITLES, value.toString())

    val subtitleLanguage: String
        get() = sdkSettings.locale.locale.language

    private companion object {
        const val KEY_SUBTITLES = "video_subtitles_enabled"
    }
}
