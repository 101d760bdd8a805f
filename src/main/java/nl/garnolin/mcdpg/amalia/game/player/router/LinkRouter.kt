package nl.garnolin.mcdpg.amalia.game.player.router

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

/**
 * Entry points for opening external game links through the host application.
 *
 * @property amaliaLifecycle lifecycle helper used to resolve the current [android.app.Activity]
 * @property router [MCDPGGameLinkRouter] from [AmaliaGamePlayerModule.linkRouter], or a [DefaultGameLinkRouter] when none is set
 */
internal class LinkRouter(
    gameUiModule: AmaliaGamePlayerModule,
    private val amaliaLifecycle: AmaliaLifecycle
) {

    /**
     * Resolved once at construction, so setting linkRouter on the module afterwards has no effect
     * here.
     */
    private val router = gameUiModule.linkRouter ?: DefaultGameLinkRouter()

    fun onOpenLink(link: String) {
        // The router needs an Activity, so the link is routed only through withActivity.
        amaliaLifecycle.withActivity {
            router.onOpenLink(this, link)
        }
    }
}
