/*
 * Describes the kinds of media the player can load, as a sealed hierarchy of URL, production, ad
 * and channel sources. All of them share a theme, playback and control options, a chunkless flag
 * and an optional extra. Each subclass passes its own type tag to the base constructor and extends
 * the base toMap with its own keys. Each subclass also builds an identifier from its content, and
 * withBase copies shared settings from another source onto this one.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import com.pellatix.videoplayer.amalia.theme.Theme
import java.io.Serializable
import java.util.UUID

@Keep
sealed class MediaSource(
    open var type: String = TYPE_UNDEFINED
) : Serializable, Emittable {

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_THEME = "theme"
        const val KEY_PLAYBACK_OPTIONS = "playbackOptions"
        const val KEY_EXTRA = "extra"
        const val TYPE_UNDEFINED = "undefined"
    }

    /**
     * Starts as null; updateExtra creates it on first use and MyChannels.reset sets it back to
     * null.
     */
    var extra: MediaSourceExtra? = null
    var theme: Theme? = null
    var chunkless: Boolean = true
    var playbackOptions = PlaybackOptions()
    var controlOptions = ControlOptions()

    /**
     * Subclasses call this and then add their keys to the returned map. playbackOptions is stored
     * as the object itself rather than as a nested map, and KEY_EXTRA appears only when extra is
     * non-null.
     */
    override fun toMap() = hashMapOf<String, Any?>(
        KEY_TYPE to type,
        KEY_THEME to (this as MediaSource?).theme.toMap(),
        KEY_PLAYBACK_OPTIONS to playbackOptions
    ).apply {
        extra?.let { put(KEY_EXTRA, it.toMap()) }
    }

    /**
     * Assigns the same object references rather than copies, so both sources then share one
     * playbackOptions instance; controlOptions is not carried over, and the cast back to T is
     * unchecked.
     */
    fun <T : MediaSource> withBase(base: T): T {
        this.chunkless = base.chunkless
        this.playbackOptions = base.playbackOptions
        this.theme = base.theme
        this.extra = base.extra
        return this as T
    }

    /**
     * Returns a new random value on every call, so only the subclass overrides give a source a
     * repeatable identifier.
     */
    open fun getUniqueIdentifier() = UUID.randomUUID().toString()

    /**
     * Creating the extra first means the update lambda always receives a non-null instance.
     */
    fun updateExtra(
        update: (MediaSourceExtra) -> Unit
    ) {
        if (extra == null) {
            extra = MediaSourceExtra()
        }
        extra?.let(update)
    }

    /**
     * Data-class equals, hashCode and copy cover only the constructor properties, so the inherited
     * theme, extra and options do not affect equality.
     */
    data class Url(
        var contentUri: String = "",
        val adTag: Ad? = null,
        var isLive: Boolean = false,
        var thumbnail: String? = null,
        var thumbnailImage: Image? = null,
        var duration: Long = -1L
    ) : MediaSource(TYPE_URL) {
        companion object {
            const val KEY_CONTENT_URI = "contentUri"
            const val KEY_AD_TAG = "adTag"
            const val KEY_IS_LIVE = "isLive"
            /**
             * The emitted key is thumbnailUrl, even though the property is named thumbnail.
             */
            const val KEY_THUMBNAIL = "thumbnailUrl"
            const val KEY_DURATION = "duration"
            const val KEY_THUMBNAIL_IMAGE = "thumbnailImage"
            const val TYPE_URL = "url"
        }

        override fun toMap() = super.toMap().apply {
            put(KEY_CONTENT_URI, contentUri)
            put(KEY_AD_TAG, adTag?.toMap())
            put(KEY_IS_LIVE, isLive)
            put(KEY_THUMBNAIL, thumbnail)
            put(KEY_DURATION, duration)
            put(KEY_THUMBNAIL_IMAGE, thumbnailImage?.toMap())
        }

        override fun getUniqueIdentifier(): String {
            // For example, contentUri "a.mp4" gives "url:a.mp4".
            return "url:$contentUri"
        }
    }

    data class Production(
        var productionInfo: ProductionInfo? = null,
        var user: User? = null
    ) : MediaSource(TYPE_PRODUCTION) {
        companion object {
            const val KEY_PRODUCTION_INFO = "productionInfo"
            const val KEY_USER = "user"
            const val TYPE_PRODUCTION = "production"
        }

        override fun toMap() = super.toMap().apply {
            put(KEY_PRODUCTION_INFO, productionInfo?.toMap())
            put(KEY_USER, user?.toMap())
        }

        override fun getUniqueIdentifier(): String {
            // With productionInfo null, the string template yields "production:null".
            return "production:${productionInfo?.id}"
        }
    }

    data class Ad(
        var adTag: com.pellatix.videoplayer.amalia.model.Ad.RnAdTag? = null
    ) : MediaSource(TYPE_AD) {
        companion object {
            const val KEY_AD_TAG = "adTag"
            const val TYPE_AD = "ad"
        }

        override fun toMap() = super.toMap().apply {
            put(KEY_AD_TAG, adTag?.toMap())
        }

        override fun getUniqueIdentifier(): String {
            return "ad:${adTag?.url}"
        }
    }

    data class MyChannels(
        var mcId: String = "",
        var fetchState: NetworkState = NetworkState.Idle,
        var user: User? = null,
        var embedType: String = ""
    ) : MediaSource(TYPE_MY_CHANNELS) {
        companion object {
            const val KEY_MC_ID = "mcId"
            const val KEY_INTERNAL_STATE = "_internal_state"
            const val KEY_EMBED_TYPE = "embedType"
            const val KEY_USER = "user"
            const val TYPE_MY_CHANNELS = "mc"
        }

        override fun toMap() = super.toMap().apply {
            put(KEY_MC_ID, mcId)
            put(KEY_INTERNAL_STATE, fetchState.toMap())
            // This replaces the entry the base toMap made, and it also writes the key with a null
            // value when extra is null, which the base omits.
            put(KEY_EXTRA, extra?.toMap())
            put(KEY_EMBED_TYPE, embedType)
            put(KEY_USER, user?.toMap())
        }

        override fun getUniqueIdentifier(): String {
            return "mc:${mcId}"
        }

        /**
         * Clears fetched data so the channel source is fetched again from the Idle state.
         */
        fun reset() {
            extra = null
            fetchState = NetworkState.Idle
        }
    }
}
