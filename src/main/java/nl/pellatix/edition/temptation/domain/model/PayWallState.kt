/*
 * Holds the result of a paywall check: no paywall, or a list of paywalls to show.
 */
package nl.pellatix.edition.temptation.domain.model

sealed class PayWallState {
    object None : PayWallState()
    /**
     * The repository returns this only with a non-empty list.
     */
    data class Available(val payWalls: List<PayWall>) : PayWallState()
}
