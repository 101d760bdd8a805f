/*
 * Lets a league settings adapter report a selection with more top teams than allowed.
 */
package nl.pellatix.edition.ui.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

interface GoalAlertLeagueSettingsAdapterCallbacks {
    fun onTooManyTopTeamsSelected(selection: List<GoalAlertTeam>, maxNrOfTopTeams: Int)
}
