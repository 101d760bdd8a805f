package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * One goal: who scored, when, for which side, whether it was disallowed (and why), the two teams and its clip.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GoalAlertFeedEntry(
    val scoringTeam: TeamType,
    val scoringPlayer: String,
    val scoringMinute: String,
    val goalRejected: Boolean,
    val goalRejectedReason: String?,
    val homeTeam: GoalAlertFeedTeam,
    val awayTeam: GoalAlertFeedTeam,
    val video: GoalAlertFeedVideo,
)
