/*
 * Settings for goal alerts: the list of leagues, read from "competitions", plus a constraints
 * text.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GoalAlertSettings(
    @Json(name = "competitions")
    val leagues: List<GoalAlertLeague>,
    val teamSelectionConstraintsText: String,
)
