package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * The goal feed: the goals of the followed teams, newest first, and the settings of the video API their clips
 * play from.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GoalAlertFeed(
    val feed: List<GoalAlertFeedEntry>,
    val videoApiSettings: VideoApiSettings,
)
