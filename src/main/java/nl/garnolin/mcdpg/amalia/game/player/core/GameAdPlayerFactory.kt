/*
 * Binds the context and the two factories once, so callers pass only the ad uri, the listener and
 * the views to get a GameAdPlayer.
 */
package nl.garnolin.mcdpg.amalia.game.player.core

import android.content.Context
import android.net.Uri

/** Builds the player of one game ad. */
class GameAdPlayerFactory(
    private val context: Context,
    private val adsLoaderFactory: GameAdsLoaderFactory,
    private val exoPlayerFactory: GameAdExoPlayerFactory,
) {
    internal fun create(uri: Uri, listener: GameAdPlayerListener, view: GameAdViewProvider): GameAdPlayer =
        GameAdPlayer(uri, context, listener, view, adsLoaderFactory, exoPlayerFactory)
}
