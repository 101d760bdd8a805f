/*
 * Builds flat string-keyed maps of Snowplow event attributes from the player's content state.
 * createEventContext merges several smaller maps into one: a base map, production metadata,
 * event-specific progress values, viewing state and per-player tracker properties. Because they
 * are merged in that order, a later map overwrites an earlier one when both use the same key.
 * createEventLabel fills a slash-separated label template. Both of these builders dereference
 * state.mediaSource with !!, so they need a media source to be present, and the nested objects
 * hold the key, event and label strings that the builders and callers compare against.
 */
package com.pellatix.videoplayer.amalia.tracking.snowplow

import com.pellatix.trackerproperties.MCDPGTrackerProperties
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.model.productionInfo
import com.pellatix.videoplayer.amalia.model.isBrandedContent
import com.pellatix.videoplayer.amalia.player.state.ContentState
import com.pellatix.videoplayer.amalia.player.state.Progress
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A factory that knows how to build event maps for Snowplow tracking given predefined properties,
 * a key with info, state of the player and the name of the event that needs to be tracked
 */
object SPEventFactory {
    /**
     * Shared by every builder that formats a date; no zone or locale is set, so output uses the
     * JVM defaults and has second precision with no offset.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * The timestamp is taken at call time, not from the player state, so it reflects when the
     * event map was built.
     */
    fun createBaseContext(eventName: String): HashMap<String, Any> = hashMapOf(
        Property.APP_PLATFORM to "App",
        Property.CONTENT to "Video",
        Property.DEVICE to "Mobile",
        Property.PLAYER_NAME to "MC Native player Android",
        Property.ACTION_DATE_TIME to dateFormat.format(Date()).toString(),
        Property.PLAYER_EVENT_ACTION to eventName
    )

    /**
     * A null productionInfo yields an empty map, so the merged event simply lacks every production
     * key; missing organisation, channel, show or genre values are sent as empty strings instead
     * of being omitted.
     */
    fun createProductionInfoContext(productionInfo: ProductionInfo?): HashMap<String, Any > {
        return productionInfo?.let {
            // autoPlay is compared with true so a null option is sent as false, and durationMs is
            // divided by 1000 to report the duration in seconds.
            hashMapOf(
                Property.ORGANISATION_ID to (it.organisation?.id?.toString() ?: ""),
                Property.ORGANISATION_TITLE to (it.organisation?.title ?: ""),
                Property.CHANNEL_ID to (it.channel?.id?.toString() ?: ""),
                Property.CHANNEL_TITLE to (it.channel?.title ?: ""),
                Property.SHOW_ID to (it.show?.id?.toString() ?: ""),
                Property.SHOW_TITLE to (it.show?.title ?: ""),
                Property.PRODUCTION_ID to it.id,
                Property.PRODUCTION_TITLE to it.title,
                Property.PRODUCTION_ORIGIN to it.origin,
                Property.LIVE_BROADCAST to it.live,
                Property.VIDEO_AUTO_PLAY to (it.options.autoPlay == true),
                Property.PRODUCTION_ADS_ENABLED to it.adsEnabled,
                Property.PRODUCTION_AUTH_LEVEL to it.authLevel,
                Property.PRODUCTION_THEME to (it.genre?.title ?: ""),
                Property.PRODUCTION_DURATION to it.durationMs.div(1000),
                Property.GENRE_ID to (it.genre?.id?.toString() ?: ""),
                Property.PRODUCTION_PUBLICATION_DATE to dateFormat.format(Date(it.publicationTimestampMs))
                    .toString()
            )
        } ?: hashMapOf()
    }

    /**
     * Used both for progress events and for branded-content timing events.
     */
    fun createVideoPlayThroughContext(p: Progress): HashMap<String, Any> = hashMapOf(
        SpecialProperty.VIDEO_PLAY_THROUGH to p.getTenthPercentPlayback()
    )
    /**
     * Copies the tracker's properties for this player key into a new HashMap, matching the return
     * type of the other builders.
     */
    fun createTrackerPropertiesContext(playerKey: String): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap.putAll(MCDPGTrackerProperties.getProperties(playerKey))
        return hashMap
    }
    /**
     * Picture-in-picture is checked before fullscreen, so a state flagged as both reports pip;
     * volume is scaled and truncated, e.g. 0.755 becomes 75.
     */
    fun createStateContext(state: ContentState): HashMap<String, Any> = hashMapOf(
        Property.VIDEO_VIEWING_MODE to when {
            state.ui.isPip -> ViewingMode.VIEWING_MODE_PIP
            state.ui.isFullscreen -> ViewingMode.VIEWING_MODE_FULLSCREEN
            else -> ViewingMode.VIEWING_MODE_DEFAULT
        },
        Property.AUDIO to !state.isMuted,
        Property.AUDIO_LEVEL to (state.volume * 100f).toInt()
    )

    fun createTimeWatchedContext(p: Progress): HashMap<String, Any> = hashMapOf(
        SpecialProperty.VIDEO_SECONDS_WATCHED to p.getPositionInTenthSeconds()
    )

    fun createEventContext(playerKey: String, eventName: String, state: ContentState): HashMap<String, Any > {
        // The !! throws if there is no media source, while a null productionInfo only drops the
        // production keys.
        val productionInfo = state.mediaSource!!.productionInfo
        val progress = state.progress
        return HashMap<String, Any >().apply {
            putAll(createBaseContext(eventName))
            putAll(createProductionInfoContext(productionInfo))
            // Only the progress event carries the play-through value.
            if (eventName == Event.PROGRESS) {
                putAll(createVideoPlayThroughContext(progress))
            }
            // Branded-content timing events get play-through only for branded media, and only
            // these five names match, so a name built from BRANDED_CONTENT_TEMPLATE with another
            // value such as 20 adds nothing.
            if (state.mediaSource!!.isBrandedContent && (
                        eventName == Event.BRANDED_CONTENT_3 ||
                        eventName == Event.BRANDED_CONTENT_5 ||
                        eventName == Event.BRANDED_CONTENT_7 ||
                        eventName == Event.BRANDED_CONTENT_10 ||
                        eventName == Event.BRANDED_CONTENT_15
            )
            ) {
                putAll(createVideoPlayThroughContext(progress))
            }

            if (eventName == Event.TIME_WATCHED_INTERVAL_ELAPSED) {
                putAll(createTimeWatchedContext(progress))
            }
            // State and tracker properties are merged last, so they win over any same-named key
            // from the earlier maps.
            putAll(createStateContext(state))
            putAll(createTrackerPropertiesContext(playerKey))
        }
    }

    /**
     * Returns null when there is no production info; missing titles leave empty segments, e.g. "xy
     * /  / News /  / Clip", and a null brand property becomes the text null through toString.
     */
    fun createEventLabel(state: ContentState): String? {
        val productionInfo = state.mediaSource!!.productionInfo ?: return null
        return Label.EVENT_LABEL_TEMPLATE
            .replace("{brandShort}", MCDPGTrackerProperties.getSessionProperty(Property.BRAND_SHORT).toString())
            .replace("{videoOrganisationTitle}", productionInfo.organisation?.title ?: "")
            .replace("{videoChannelTitle}", productionInfo.channel?.title ?: "")
            .replace("{videoShowTitle}", productionInfo.show?.title ?: "")
            .replace("{videoProductionTitle}", productionInfo.title ?: "")
    }

    /**
     * BRAND_SHORT is only used to look up a session property for the label, not as a key in the
     * event maps.
     */
    object Property {
        val BRAND_SHORT = "brandShort"

        val APP_PLATFORM = "appPlatform"
        val CONTENT = "content"
        val DEVICE = "device"

        val ORGANISATION_ID = "videoOrganisationId"
        val ORGANISATION_TITLE = "videoOrganisationTitle"

        val CHANNEL_ID = "videoChannelId"
        val CHANNEL_TITLE = "videoChannelTitle"

        val SHOW_ID = "videoShowId"
        val SHOW_TITLE = "videoShowTitle"

        val GENRE_ID = "videoGenreId"

        val PRODUCTION_ID = "videoProductionId"

        val PRODUCTION_TITLE = "videoProductionTitle"
        val PRODUCTION_ORIGIN = "videoProductionOrigin"
        val PRODUCTION_DURATION = "videoProductionDuration"
        val PRODUCTION_PUBLICATION_DATE = "videoProductionPublicationDate"
        val PRODUCTION_THEME = "videoProductionTheme"
        val PRODUCTION_AUTH_LEVEL = "videoProductionAuthLevel"

        val PLAYER_EVENT_ACTION = "videoPlayerEventAction"
        val PLAYER_NAME = "videoPlayerName"

        val AUDIO = "videoAudio"
        val AUDIO_LEVEL = "videoAudioLevel"

        val LIVE_BROADCAST = "videoLiveBroadcast"

        val ACTION_DATE_TIME = "mcEventActionDateTime"
        val VIDEO_VIEWING_MODE = "videoViewingMode"
        val PRODUCTION_ADS_ENABLED = "videoProductionAdsEnabled"
        val VIDEO_AUTO_PLAY = "videoAutoPlay"
    }

    /**
     * Keys added only for specific events, not for every event.
     */
    object SpecialProperty {
        val VIDEO_PLAY_THROUGH = "videoPlayThrough"
        val VIDEO_SECONDS_WATCHED = "videoSecondsWatched"
    }

    object Origin {
        val BRANDED_CONTENT = "origin_branded_content"
    }

    object Category {
        val MC_PLAYER_VIDEO = "mc player video"
    }
    /**
     * Each brace placeholder is replaced literally by createEventLabel, and an unreplaced one
     * would remain as text.
     */
    object Label {
        val EVENT_LABEL_TEMPLATE =
            "{brandShort} / {videoOrganisationTitle} / {videoChannelTitle} / {videoShowTitle} / {videoProductionTitle}"
    }

    /**
     * Values passed as eventName and matched by string equality in createEventContext.
     */
    object Event {
        val ITEM_STARTED = "itemstarted"
        val ITEM_PLAY = "itemplay"
        val ITEM_PAUSE = "itempause"
        val ITEM_ENDED = "itemended"
        val ITEM_ERROR = "itemerror"

        val ADVERT_STARTED = "advertstarted"
        val ADVERT_PAUSE = "advertpause"
        val ADVERT_PLAY = "advertplay"
        val ADVERT_ENDED = "advertended"
        val ADVERT_ERROR = "adverterror"

        val PRODUCTION_STARTED = "productionstarted"
        val PROGRESS = "progress"
        val MUTE = "mute"
        val UNMUTE = "unmute"

        val TIME_WATCHED_INTERVAL_ELAPSED = "time-watched-interval-elapsed"

        /**
         * The five constants below are this template filled with 3, 5, 7, 10 and 15, the only ones
         * createEventContext recognises.
         */
        val BRANDED_CONTENT_TEMPLATE = "branded-content-{seconds}-sec"
        val BRANDED_CONTENT_3 = "branded-content-3-sec"
        val BRANDED_CONTENT_5 = "branded-content-5-sec"
        val BRANDED_CONTENT_7 = "branded-content-7-sec"
        val BRANDED_CONTENT_10 = "branded-content-10-sec"
        val BRANDED_CONTENT_15 = "branded-content-15-sec"
    }
    /**
     * The possible values of VIDEO_VIEWING_MODE chosen in createStateContext.
     */
    object ViewingMode {
        val VIEWING_MODE_PIP = "pip"
        val VIEWING_MODE_FULLSCREEN = "fullscreen"
        val VIEWING_MODE_DEFAULT = "default"
    }
}
