/*
 * Back callback that does nothing, passed as onBack where navigation must stay put.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

internal object IgnoreRouteBack : () -> Unit {
    override fun invoke() {
    }
}
