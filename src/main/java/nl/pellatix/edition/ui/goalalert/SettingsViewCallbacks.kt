/*
 * Callbacks raised when the main feature toggle flips, with settings possibly null, or when a
 * league is picked.
 */
package nl.pellatix.edition.ui.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings

interface SettingsViewCallbacks {
    fun onGoalAlertMainFeatureToggled(enabled: Boolean, settings: GoalAlertSettings?)
    fun onLeagueSettingsSelected(league: GoalAlertLeague)
}
