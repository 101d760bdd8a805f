package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayActivity
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyleFactory

/**
 * The host's entry point to the legacy game overlay: an intent that opens a game, or the latest
 * game of a genre, fullscreen on a phone and in a bottom sheet on a tablet.
 */
class MCDPGGameOverlayIntentFactory private constructor(private val styleFactory: AmaliaOverlayStyleFactory) {

    fun createIntent(context: Context, config: InitGameOverlayConfig): Intent = AmaliaOverlayActivity.createIntent(
        context = context,
        fragmentClass = GameOverlayFragment::class.java,
        fragmentArgs = bundleOf(GameOverlayFragment.ARG_CONFIG to config),
        style = styleFactory.create(),
    )

    companion object {
        fun create(): MCDPGGameOverlayIntentFactory =
            MCDPGGameOverlayIntentFactory(AmaliaKoinContext.instance.requireKoin("Inject koin instances").get())
    }
}
