/*
 * Applies a source's autoplay and automute options to the PlayerManager, choosing the handling by
 * the kind of MediaSource. MyChannels and Production sources only autoplay when the production's
 * auth level allows it for the user's level, while every other source follows the options
 * directly. Muting is never undone here, only switched on.
 */
package com.pellatix.videoplayer.amalia.player.playbackoptions

import com.pellatix.videoplayer.amalia.model.AuthLevel
import com.pellatix.videoplayer.amalia.model.MediaSource
import com.pellatix.videoplayer.amalia.model.PlaybackOptions
import com.pellatix.videoplayer.amalia.player.PlayerManager

class PlaybackOptionsHandler(val playerManager: PlayerManager) {

    /**
     * Null options mean neither play nor mute is triggered on any path.
     */
    fun handlePlaybackOptions(source: MediaSource, playbackOptions: PlaybackOptions?) {
        when (source) {
            is MediaSource.MyChannels -> handleMyChannelsPlaybackOptions(source, playbackOptions)
            is MediaSource.Production -> handleProductionPlaybackOptions(source, playbackOptions)
            else -> handleDefault(source, playbackOptions)
        }
    }

    fun handleMyChannelsPlaybackOptions(source: MediaSource.MyChannels, playbackOptions: PlaybackOptions?) {
        // Without extra or production info the method returns early, so even autoMute is skipped.
        val extra = source.extra ?: return
        val productionInfo = extra.productionInfo ?: return
        // A source with no user is judged as level "free".
        handleAutoPlayLevels(AuthLevel.fromName(productionInfo.authLevel), AuthLevel.fromName(source.user?.level
            ?: "free"), playbackOptions?.autoPlay)
        if (playbackOptions?.autoMute == true) playerManager.setMuted(true)
    }

    fun handleProductionPlaybackOptions(source: MediaSource.Production, playbackOptions: PlaybackOptions?) {
        val productionInfo = source.productionInfo ?: return
        handleAutoPlayLevels(AuthLevel.fromName(productionInfo.authLevel), AuthLevel.fromName(source.user?.level
            ?: "free"), playbackOptions?.autoPlay)
        if (playbackOptions?.autoMute == true) playerManager.setMuted(true)
    }

    fun handleAutoPlayLevels(prodLevel: AuthLevel, userLevel: AuthLevel, autoplay: Boolean?) {
        // Matching is on the level's name, so any name other than these three starts nothing.
        when (prodLevel.name) {
            "subscribed" -> {
                // Subscribed content never starts automatically.
            }
            "authenticated" -> {
                // Numeric comparison: an authenticated production plays only for a user whose
                // level is at least the production's, and never for a lower one even when autoplay
                // is requested.
                if (userLevel.level >= prodLevel.level && autoplay == true) playerManager.play()
            }
            "free" -> if (autoplay == true) playerManager.play()
        }
    }

    /**
     * The source is not consulted; only the two option flags matter.
     */
    fun handleDefault(source: MediaSource?, playbackOptions: PlaybackOptions?) {
        if (playbackOptions?.autoPlay == true) playerManager.play()
        if (playbackOptions?.autoMute == true) playerManager.setMuted(true)
    }
}
