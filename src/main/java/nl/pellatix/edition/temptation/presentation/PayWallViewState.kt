/*
 * The three states of the paywall screen: loading, paywalls to show, or nothing to show.
 */
package nl.pellatix.edition.temptation.presentation

import nl.pellatix.edition.temptation.domain.model.PayWall

sealed class PayWallViewState {
    data object Loading : PayWallViewState()
    data class Available(val payWalls: List<PayWall>) : PayWallViewState()
    data object None : PayWallViewState()
}
