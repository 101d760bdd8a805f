/*
 * Retry callback that does nothing, for places where a retry action must be supplied.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

internal object IgnoreRetry : () -> Unit {
    override fun invoke() {
    }
}
