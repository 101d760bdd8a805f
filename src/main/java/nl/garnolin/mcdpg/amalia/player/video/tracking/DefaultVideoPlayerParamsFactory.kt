/*
 * Supplies a DefaultVideoPlayerParams built from one fixed string whenever it is invoked as a
 * function.
 */
package nl.garnolin.mcdpg.amalia.player.video.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.DefaultVideoPlayerParams

internal object DefaultVideoPlayerParamsFactory : () -> DefaultVideoPlayerParams {
    override fun invoke(): DefaultVideoPlayerParams = DefaultVideoPlayerParams("2025.9.2")
}
