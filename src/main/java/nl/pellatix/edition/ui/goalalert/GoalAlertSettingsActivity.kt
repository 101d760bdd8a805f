/*
 * Hosts goal alert settings in the activity's content view, starting with the league list
 * fragment. Picking a league swaps in that league's settings fragment on the back stack. Saving,
 * or finding no such league, pops back to the list.
 */
package nl.pellatix.edition.ui.goalalert

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague

class GoalAlertSettingsActivity : AppCompatActivity(), GoalAlertSettingsCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the list only when none is present, so a fragment restored after recreation is
        // reused rather than stacked under a second copy.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, GoalAlertSettingsFragment())
            transaction.commit()
        }
    }

    override fun onLeagueSelected(league: GoalAlertLeague) {
        val transaction = supportFragmentManager.beginTransaction()
        // The back stack entry lets popBackStack in onLeagueSaved and onNoSuchLeague, and the
        // system back button, return to the league list.
        transaction.addToBackStack(null)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(android.R.id.content, GoalAlertLeagueSettingsFragment.create(league))
        transaction.commit()
    }

    override fun onLeagueSaved() {
        supportFragmentManager.popBackStack()
    }

    override fun onNoSuchLeague() {
        supportFragmentManager.popBackStack()
    }
}
