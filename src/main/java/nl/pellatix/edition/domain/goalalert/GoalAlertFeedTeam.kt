/*
 * Holds one team's score, icon URL, name and id, all as non-null strings mapped to JSON by Moshi.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GoalAlertFeedTeam(
    val score: String,
    val iconUrl: String,
    val name: String,
    val id: String
)
