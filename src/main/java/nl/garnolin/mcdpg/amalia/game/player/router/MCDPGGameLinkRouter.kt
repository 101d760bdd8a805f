package nl.garnolin.mcdpg.amalia.game.player.router

import android.app.Activity

/** Opens a link that a game asks to open. */
fun interface MCDPGGameLinkRouter {
    fun onOpenLink(activity: Activity, link: String)
}
