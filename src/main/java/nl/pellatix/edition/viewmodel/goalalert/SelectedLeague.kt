/*
 * Turns a possibly null league lookup into either NoSuchLeague or a Success wrapping the league,
 * so observers handle both cases exhaustively.
 */
package nl.pellatix.edition.viewmodel.goalalert

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague

sealed class SelectedLeague {
    object NoSuchLeague : SelectedLeague()
    class Success(val league: GoalAlertLeague) : SelectedLeague()

    companion object {
        fun of(league: GoalAlertLeague?): SelectedLeague {
            return if (league == null) NoSuchLeague else Success(league)
        }
    }
}
