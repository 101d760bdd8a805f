/*
 * Builds a MediaSource subtype from a loosely typed map and picks the subtype from its "type"
 * entry. Each create function first calls extractBaseProperties to set the playbackOptions and
 * theme that every subtype shares, and then reads its own fields with fallbacks. Nested model
 * objects are made by writing the inner map to JSON with AmaliaGson and parsing that JSON back as
 * the target class. A nested entry that is missing or is not a HashMap is skipped, so that
 * property is never assigned.
 */
package com.pellatix.videoplayer.amalia.mediasource

import com.pellatix.videoplayer.amalia.core.AmaliaGson
import com.pellatix.videoplayer.amalia.ext.getOrDefaultCompat
import com.pellatix.videoplayer.amalia.model.Ad
import com.pellatix.videoplayer.amalia.model.Image
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.PlaybackOptions
import com.pellatix.videoplayer.amalia.model.ProductionInfo
import com.pellatix.videoplayer.amalia.model.User
import com.pellatix.videoplayer.amalia.theme.Theme

object MediaSourceFactory {

    fun fromHashMap(map: HashMap<String, Any>): MediaSource {
        // With "url" as the fallback, a map without a type becomes a Url source, while any
        // unrecognised type string throws IllegalArgumentException.
        val type = map.getOrDefaultCompat("type", "url")
        return when (type) {
            "url" -> createUrlMediaSource(map)
            "mc" -> createMcMediaSource(map)
            "production" -> createProductionMediaSource(map)
            "ad" -> createAdMediaSource(map)
            else -> throw IllegalArgumentException("Invalid or 'UNDEFINED' type for MediaSource")
        }
    }

    /**
     * Sets the shared fields on the given source in place instead of returning a value, so each
     * create function calls it inside apply before it sets its own fields.
     */
    fun extractBaseProperties(
        map: HashMap<String, Any>,
        mediaSource: MediaSource
    ) {
        (map.getOrDefaultCompat("playbackOptions", null) as? HashMap<*, *>)?.let {
            // The JSON round trip lets Gson map the untyped nested map onto PlaybackOptions
            // fields, so numbers, nested maps and lists become typed values.
            mediaSource.playbackOptions = AmaliaGson.gson.fromJson(
                AmaliaGson.gson.toJson(it),
                PlaybackOptions::class.java
            )
        }

        (map.getOrDefaultCompat("theme", null) as? HashMap<*, *>)?.let {
            mediaSource.theme = AmaliaGson.gson.fromJson(
                AmaliaGson.gson.toJson(it),
                Theme::class.java
            )
        }
    }

    fun createUrlMediaSource(map: HashMap<String, Any>): MediaSource.Url =
        MediaSource.Url().apply {
            extractBaseProperties(map, this)
            thumbnail = map.getOrDefaultCompat("thumbnailUrl", "")
            contentUri = map.getOrDefaultCompat("contentUri", "")
            // A map value may hold an Int, Long or Double, so it is read as Number and then
            // narrowed: 12.7 becomes 12, and a missing key gives -1. A value that is not a Number
            // throws ClassCastException.
            duration = (map.getOrDefaultCompat("duration", -1L) as Number).toLong()
            isLive = map.getOrDefaultCompat("isLive", false)

            (map.getOrDefaultCompat("thumbnailImage", null) as? HashMap<*, *>)?.let {
                thumbnailImage = AmaliaGson.gson.fromJson(
                    AmaliaGson.gson.toJson(it),
                    Image::class.java
                )
            }
        }

    fun createMcMediaSource(map: HashMap<String, Any>): MediaSource.MyChannels =
        MediaSource.MyChannels().apply {
            extractBaseProperties(map, this)
            mcId = map.getOrDefaultCompat("mcId", "")
            // When the key is missing, embedType falls back to "video", the value the fetcher
            // later sends to the production-info request.
            embedType = map.getOrDefaultCompat("embedType", "video")

            (map.getOrDefaultCompat("user", null) as? HashMap<*, *>)?.let {
                user = AmaliaGson.gson.fromJson(
                    AmaliaGson.gson.toJson(it),
                    User::class.java
                )
            }
        }

    fun createProductionMediaSource(map: HashMap<String, Any>): MediaSource.Production =
        MediaSource.Production().apply {
            extractBaseProperties(map, this)

            (map.getOrDefaultCompat("productionInfo", null) as? HashMap<*, *>)?.let {
                // A Production source takes its production info straight from the map, whereas a
                // MyChannels source gets it later from the fetcher.
                productionInfo = AmaliaGson.gson.fromJson(
                    AmaliaGson.gson.toJson(it),
                    ProductionInfo::class.java
                )
            }

            (map.getOrDefaultCompat("user", null) as? HashMap<*, *>)?.let {
                user = AmaliaGson.gson.fromJson(
                    AmaliaGson.gson.toJson(it),
                    User::class.java
                )
            }
        }

    fun createAdMediaSource(map: HashMap<String, Any>): MediaSource.Ad =
        MediaSource.Ad().apply {
            extractBaseProperties(map, this)

            (map.getOrDefaultCompat("adTag", null) as? HashMap<*, *>)?.let {
                // The ad tag is parsed as the nested Ad.RnAdTag type, not as a top-level Ad.
                adTag = AmaliaGson.gson.fromJson(
                    AmaliaGson.gson.toJson(it),
                    Ad.RnAdTag::class.java
                )
            }
        }
}
