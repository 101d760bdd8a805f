/*
 * Describes a league with its teams and two selection caps. The methods derive the current
 * selection from each team's selected and topTeam flags and compare its size against maxTeams and
 * maxTopTeams. Nothing is cached, so each call refilters teams.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GoalAlertLeague (
    val id: String,
    val name: String,
    val description: String,
    val maxTeams: Int,
    val maxTopTeams: Int,
    val teams: List<GoalAlertTeam>,
    val iconUrl: String
){
    fun selectedTeams(): List<GoalAlertTeam>  {
        return teams.filter { it.selected }
    }
    fun selectedTeamNames(): List<String> {
        return selectedTeams().map {it.displayName}
    }
    fun selectedTopTeams(): List<GoalAlertTeam> {
        return teams.filter { it.selected && it.topTeam }
    }

    fun leagueWithSelectionForAccessibility(): String {
        // With no team selected, this yields the name followed by a single space.
        return "${name} ${selectedTeamNames().joinToString()}"
    }

    fun canSelectMoreTeams(): Boolean {
        // The comparison is strict, so with maxTeams 3 and three teams selected this returns
        // false. With maxTeams 0 it is always false.
        return selectedTeams().size < maxTeams
    }

    fun canSelectMoreTopTeams(): Boolean {
        return selectedTopTeams().size < maxTopTeams
    }

}
