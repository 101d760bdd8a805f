/*
 * Hosts the player page inside the overlay activity. args turns the public config into a bundle,
 * and onCreateView reads it back. It then loads the publication in the view's lifecycle scope and
 * only afterwards sets the Compose content, with a GamePlayerConfig whose orientation follows the
 * publication. On failure the page closes, either after setting the activity's result to the
 * gone-publication value or after showing a toast.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.GameDestinationPlayerRoot
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayCloseListener
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The player page in the overlay: it finds the publication (its orientation picks the toolbar) and
 * plays it. A publication that is gone closes the page with that result for the hub's dialog; any
 * other failure is told in a toast and closes it.
 */
class GamesDestinationPlayerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val composeView = ComposeView(requireContext())
        val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        // A missing publication id throws here, before any loading starts.
        val publicationId = requireNotNull(requireArguments().getString(ARG_PUBLICATION_ID)) { "$ARG_PUBLICATION_ID argument is required." }
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val startParams = requireArguments().getSerializable(ARG_START_PARAMS) as? Map<String, String> ?: emptyMap()
        // The load runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // first. Until it finishes, the ComposeView stays empty.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = koin.get<AmaliaGamesDestinationRepository>().loadPublication(publicationId)) {
                is AmaliaResult.Success -> {
                    // No sessionId is passed, so each successful load gets a fresh random session
                    // id from GamePlayerConfig's default.
                    val config = GamePlayerConfig(
                        publicationId = publicationId,
                        startParams = startParams,
                        orientation = if (result.value.isLandscape) GamePlayerConfig.Orientation.Landscape else GamePlayerConfig.Orientation.Portrait,
                    )
                    composeView.setContent { GameDestinationPlayerRoot(config = config, onClose = ::close) }
                }
                is AmaliaResult.Failure -> {
                    val gone = koin.get<GamePublicationGoneExceptionConverter>().convert(result.e)
                    if (gone != null) {
                        // The converter returns null for errors that are not a gone publication. A
                        // non-null value is put in the result intent under the contract's extra,
                        // for the caller of that contract.
                        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(AmaliaGamesDestinationPlayerResultContract.EXTRA_RESULT, gone))
                    } else {
                        koin.get<ErrorToastFactory>().createFrom(result.e).show()
                    }
                    // Both failure branches end here, so a failed load never leaves the page open
                    // without content.
                    close()
                }
            }
        }
        return composeView
    }

    /**
     * Prefers the overlay's close listener. When the activity does not implement it, the activity
     * is finished, and with no activity attached nothing happens.
     */
    private fun close() {
        (activity as? AmaliaOverlayCloseListener)?.onOverlayCloseClicked() ?: activity?.finish()
    }

    companion object {
        private const val ARG_PUBLICATION_ID = "PUBLICATION_ID"
        private const val ARG_START_PARAMS = "START_PARAMS"

        /**
         * The values of startParams are turned into strings and put in a HashMap so the bundle can
         * hold them as Serializable; for example the value 3 becomes "3".
         */
        fun args(config: AmaliaGamesDestinationPlayerConfig): Bundle = bundleOf(
            ARG_PUBLICATION_ID to config.publicationId,
            ARG_START_PARAMS to HashMap(config.startParams.mapValues { it.value.toString() }),
        )
    }
}
