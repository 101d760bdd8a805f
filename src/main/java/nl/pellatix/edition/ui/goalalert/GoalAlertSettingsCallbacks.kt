/*
 * Events a host context receives from the goal alert settings fragment.
 */
package nl.pellatix.edition.ui.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague

internal interface GoalAlertSettingsCallbacks {

    fun onLeagueSelected(league: GoalAlertLeague)

    fun onLeagueSaved()

    fun onNoSuchLeague()
}
