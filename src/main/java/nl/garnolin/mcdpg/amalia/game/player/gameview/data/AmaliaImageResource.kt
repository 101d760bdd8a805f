package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import androidx.annotation.DrawableRes

/** An image from the app's resources or from a URL. */
sealed interface AmaliaImageResource {
    data class Local(@DrawableRes val resId: Int) : AmaliaImageResource
    data class Url(val url: String) : AmaliaImageResource
}
