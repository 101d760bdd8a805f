package nl.pellatix.edition.entertainment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationHost
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

/**
 * Hosts the games destination at its home page, the hub of all games and puzzles, and closes when
 * the destination reports it has finished. The title names the page for the system.
 */
class GamesHomeActivity : AppCompatActivity(), MCDPGDestinationHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, MCDPGGamesDestinationFactory().createDestinationFragment(MCDPGGamesDestinationRoute.Home))
            .commit()
    }

    override fun onDestinationFinish() {
        finish()
    }

    companion object {

        private const val EXTRA_TITLE = "title"

        fun createIntent(context: Context, title: String?): Intent =
            Intent(context, GamesHomeActivity::class.java).putExtra(EXTRA_TITLE, title)
    }
}
