package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig

/**
 * Opens a publication in the games destination's player page; it closes with a success, or with
 * the error that the page it returns to shows.
 */
class AmaliaGamesDestinationPlayerResultContract(private val factory: AmaliaGamesDestinationPlayerFactory) :
    ActivityResultContract<AmaliaGamesDestinationPlayerConfig, AmaliaGamesDestinationPlayerResult>() {

    override fun createIntent(context: Context, input: AmaliaGamesDestinationPlayerConfig): Intent =
        factory.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): AmaliaGamesDestinationPlayerResult =
        intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESULT, AmaliaGamesDestinationPlayerResult::class.java) }
            ?: AmaliaGamesDestinationPlayerResult.Success

    companion object {
        const val EXTRA_RESULT = "GAMES_DESTINATION_PLAYER_RESULT"
    }
}
