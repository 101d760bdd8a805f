/*
 * One selectable team in a goal-alert league, with flags for being selected and being a top team.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GoalAlertTeam(
    val id: String,
    val iconUrl: String,
    val name: String,
    val selected : Boolean,
    val topTeam: Boolean,
    val shortName: String,
    val consentQuestion: String,
    val consentQuestionId: String,

) {
    /**
     * Returns consentQuestion, not name or shortName.
     */
    val displayName: String
        get() = consentQuestion
}
