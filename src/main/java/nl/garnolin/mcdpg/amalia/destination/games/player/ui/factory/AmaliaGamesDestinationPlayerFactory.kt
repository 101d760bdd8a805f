package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerFragment
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayActivity
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyleFactory

/**
 * An intent that opens the player page of a publication in the overlay: fullscreen on a phone, in a
 * bottom sheet on a tablet.
 */
class AmaliaGamesDestinationPlayerFactory {
    fun createIntent(context: Context, config: AmaliaGamesDestinationPlayerConfig): Intent = AmaliaOverlayActivity.createIntent(
        context = context,
        fragmentClass = GamesDestinationPlayerFragment::class.java,
        fragmentArgs = GamesDestinationPlayerFragment.args(config),
        style = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaOverlayStyleFactory>().create(),
    )
}
