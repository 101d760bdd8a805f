package nl.garnolin.mcdpg.amalia.game.player.router

import android.app.Activity
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter

/** Opens a game's link in the browser when the host opens none itself. */
class DefaultGameLinkRouter(private val browserIntentRouter: BrowserIntentRouter = BrowserIntentRouter()) : MCDPGGameLinkRouter {
    override fun onOpenLink(activity: Activity, link: String) {
        browserIntentRouter.openBrowser(activity, link)
    }
}
