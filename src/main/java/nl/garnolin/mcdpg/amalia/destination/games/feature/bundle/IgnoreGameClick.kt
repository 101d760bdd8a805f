/*
 * Click handler that discards every GameClickEvent, for places that need a callback but no
 * reaction.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent

internal object IgnoreGameClick : (GameClickEvent) -> Unit {
    override fun invoke(event: GameClickEvent) {
    }
}
