/*
 * Shows one game's details screen as a standalone destination fragment, after painting the status
 * bar in the brand's toolbar color. onCreate reads the game id, an optional publication id and a
 * serializable params map from the launch intent, which createIntent writes under the same keys.
 * It builds a Details.Standalone route from them and puts the fragment the games destination
 * factory makes for that route in place of android.R.id.content. When the destination calls
 * onDestinationFinish, the activity finishes.
 */
package nl.pellatix.edition.entertainment.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationHost
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.entertainment.ui.style.toGamesBrandedStyle
import nl.pellatix.edition.feature.component.entertainment.R

@AndroidEntryPoint(AppCompatActivity::class)
class GameDetailsActivity : Hilt_GameDetailsActivity(), MCDPGDestinationHost {

    /**
     * Filled by Hilt during super.onCreate, so setStatusBarColor may only read it after that call.
     */
    @Inject
    lateinit var dpgBrand: DpgBrand

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)

        setStatusBarColor()

        // Without a game id, the activity finishes and returns before any fragment is added; the
        // status bar has already been colored by then.
        val gameDetailsId = intent.getStringExtra(EXTRA_GAME_DETAILS_ID) ?: return finish()
        // The params map is only passed on when a publication id is present. With a null
        // publication id, the params are dropped and the route has no publication.
        val publication = intent.getStringExtra(EXTRA_PUBLICATION_ID)?.let {
            MCDPGGamesDestinationRoute.Details.Id.Publication(it, paramsExtra())
        }

        // New screens slide in from the right and the old one leaves to the left; the pop
        // animations run the same motion in reverse.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                /* enter = */ R.anim.slide_in_from_right,
                /* exit = */ R.anim.slide_out_to_left,
                /* popEnter = */ R.anim.slide_in_from_left,
                /* popExit = */ R.anim.slide_out_to_right,
            )
            .replace(
                /* containerViewId = */ android.R.id.content,
                /* fragment = */
                MCDPGGamesDestinationFactory().createDestinationFragment(
                    route = MCDPGGamesDestinationRoute.Details.Standalone(
                        id = MCDPGGamesDestinationRoute.Details.Id(
                            gameId = gameDetailsId,
                            publication = publication,
                        ),
                    ),
                ),
            )
            .commit()
    }

    /**
     * Picks the dark or light color set by the current dark-mode state. It then converts that
     * set's toolbar background Compose Color into the ARGB int the window API takes.
     */
    fun setStatusBarColor() {
        val brandStyle = dpgBrand.toGamesBrandedStyle()
        val statusBarColor = if (isDarkModeEnabled()) {
            brandStyle.darkColors.toolbarBackgroundColor.toArgb()
        } else {
            brandStyle.lightColors.toolbarBackgroundColor.toArgb()
        }
        window.apply {
            // The window must draw system bar backgrounds and must not be translucent, or the
            // color set below has no visible effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(statusBarColor)

            // Status bar icons are always drawn light
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // A value of 0 with the LIGHT_STATUS_BARS mask clears only that appearance bit.
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
            } else {
                // Before API 30, resetting all visibility flags to 0 also clears
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = 0
            }
        }
    }

    override fun onDestinationFinish() {
        finish()
    }

    /**
     * Returns an empty map when the extra is missing or is not a Map. K and V come from the call
     * site and are not checked against the map's actual contents.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun <K, V> paramsExtra(): Map<K, V> =
        intent.getSerializableExtra(EXTRA_PARAMS) as? Map<K, V> ?: emptyMap()

    companion object {

        private const val EXTRA_GAME_DETAILS_ID = "game_details_id"
        private const val EXTRA_PUBLICATION_ID = "publication_id"
        private const val EXTRA_PARAMS = "params"

        // A null publicationId is stored as a null extra, which onCreate reads back as "no
        // publication".
        fun createIntent(
            context: Context,
            gameDetailsId: String,
            publicationId: String?,
            params: HashMap<*, *>,
        ): Intent = Intent(context, GameDetailsActivity::class.java).apply {
            putExtra(EXTRA_GAME_DETAILS_ID, gameDetailsId)
            putExtra(EXTRA_PUBLICATION_ID, publicationId)
            putExtra(EXTRA_PARAMS, params)
        }
    }
}
