/*
 * Shows every paywall held by an available paywall state by passing each one to PayWallPresenter,
 * with dismissal routed to the back-click callback and paywall events forwarded unchanged.
 */
package nl.pellatix.edition.feature.edition.edition

import androidx.compose.runtime.Composable
import nl.pellatix.edition.temptation.domain.model.PayWallEvent
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.presentation.ui.PayWallPresenter

@Composable
fun BlockingPayWall(
    payWall: PayWallState.Available,
    onBackClick: () -> Unit,
    onPayWallEvent: (PayWallEvent) -> Unit
) {
    // Each entry gets its own presenter, so several paywalls are composed in list order.
    payWall.payWalls.forEach { item ->
        PayWallPresenter(
            payWall = item,
            onDismiss = onBackClick,
            onPayWallEvent = onPayWallEvent
        )
    }
}
