/*
 * Maps SDK paywalls to domain paywall types and models, and decides which are shown and in what
 * order. A response keeps one paywall per type, ordered so full-screen ones come last. The list is
 * then optionally narrowed to the requested types, and each paywall is mapped to a domain PayWall
 * whose dismissibility and blocking flag come from its type and the response's reducedContent
 * flag.
 */
package nl.pellatix.edition.temptation.utils

import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveResponse
import nl.pellatix.edition.temptation.domain.model.PayWallType
import nl.pellatix.edition.temptation.domain.model.TemptationResponse
import nl.pellatix.edition.temptation.domain.model.PayWall as DomainPayWall

/**
 * NoPosition always yields PayWall; any other unlisted position yields PayWall when content is
 * reduced and Invalid otherwise.
 */
fun PayWall.getPaywallType(reducedContent: Boolean): PayWallType =
    when (position) {
        is Position.Popup -> PayWallType.Popup
        is Position.Toast -> PayWallType.Toast
        is Position.Overlay -> PayWallType.Overlay
        is Position.FullScreen -> PayWallType.FullScreen
        is Position.NoPosition -> PayWallType.PayWall
        else -> if (reducedContent) PayWallType.PayWall else PayWallType.Invalid
    }

fun ResolveResponse.getSafePayWalls(): List<PayWall> {
    val paywallTypes = HashSet<PayWallType>()
    return payWalls
        .filter { payWall ->
            val paywallType = payWall.getPaywallType(
                reducedContent,
            )

            // HashSet.add returns false for a type already seen, so only the first paywall of each
            // type is kept; e.g. types Popup, FullScreen, Popup, PayWall keep Popup, FullScreen,
            // PayWall.
            paywallTypes.add(paywallType)
        }
        .sortedBy {
            // Ascending rank followed by reversal puts rank-2 types first and FullScreen last, so
            // the example becomes Popup, PayWall, FullScreen.
            when (it.getPaywallType(reducedContent)) {
                PayWallType.FullScreen -> 0
                PayWallType.PayWall -> 1
                PayWallType.Popup,
                PayWallType.Overlay,
                PayWallType.Invalid,
                PayWallType.Toast
                -> 2
            }
        }
        .reversed()
}

/**
 * A null response gives an empty list, and an empty paywallTypeFilter keeps every type.
 */
fun TemptationResponse.toModel(paywallTypeFilter: List<PayWallType>) =
    response?.let { response ->
        response
            .getSafePayWalls()
            .filter { payWall ->
                paywallTypeFilter.isEmpty() || paywallTypeFilter.contains(
                    payWall.getPaywallType(
                        response.reducedContent,
                    ),
                )
            }
            .map { payWall -> payWall.toModel(response.reducedContent) }
    } ?: emptyList()

fun PayWall.toModel(reducedContent: Boolean): DomainPayWall {
    val type = getPaywallType(reducedContent)
    return DomainPayWall(
        canBeDismissed = type.canBeDismissed(reducedContent),
        isBlocker = type.isBlocker(),
        payWallType = type,
        view = this.view,
    )
}

fun PayWallType.isBlocker(): Boolean {
    return this == PayWallType.PayWall
}

fun PayWallType.canBeDismissed(reducedContent: Boolean): Boolean =
    when (this) {
        // FullScreen is dismissible only without reduced content, while PayWall, the only blocker
        // type, never is.
        PayWallType.FullScreen -> !reducedContent
        PayWallType.Invalid, PayWallType.Overlay, PayWallType.Popup, PayWallType.Toast -> true
        PayWallType.PayWall -> false
    }
