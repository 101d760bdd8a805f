/*
 * Hosts the overlay's Compose content in a fragment. The view is returned before the game is
 * known. A coroutine tied to the view's lifecycle resolves the game from the id in the arguments
 * and builds the overlay config from the game and the arguments. Only then does it set the
 * content. Any other exception shows an error toast and closes the overlay.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.data.GameResolverUsecase
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.Root
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayCloseListener
import org.koin.core.parameter.parametersOf

/**
 * The overlay's content: it finds the game of its id (a genre opens its latest game) and plays it;
 * a game that cannot be found is told in a toast and closes the overlay.
 */
class GameOverlayFragment : Fragment() {

    /**
     * Read lazily on first use, which happens inside the try in onCreateView, so missing arguments
     * end in the error toast and close, not a crash.
     */
    private val initConfig: InitGameOverlayConfig by lazy {
        requireNotNull(BundleCompat.getParcelable(requireArguments(), ARG_CONFIG, InitGameOverlayConfig::class.java)) {
            "$ARG_CONFIG argument is required."
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val composeView = ComposeView(requireContext())
        val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val game = koin.get<GameResolverUsecase> { parametersOf(initConfig.id) }()
                val config = GameOverlayConfig(
                    gameId = game.id,
                    gigyaUserId = initConfig.gigyaUserId,
                    deeplinkParams = initConfig.deeplinkParams,
                    isLandscape = game.orientation.equals("landscape", ignoreCase = true),
                )
                composeView.setContent { Root(config = config, onClose = ::close) }
            } catch (e: CancellationException) {
                // Cancellation, for example when the view is destroyed, is rethrown so it never
                // reaches the toast below.
                throw e
            } catch (e: Exception) {
                koin.get<ErrorToastFactory>().createFrom(e).show()
                close()
            }
        }
        return composeView
    }

    /**
     * Prefers the activity's close listener. With no listener it finishes the activity, and with
     * no activity it does nothing.
     */
    private fun close() {
        (activity as? AmaliaOverlayCloseListener)?.onOverlayCloseClicked() ?: activity?.finish()
    }

    companion object {
        internal const val ARG_CONFIG = "GAME_OVERLAY_CONFIG"
    }
}
