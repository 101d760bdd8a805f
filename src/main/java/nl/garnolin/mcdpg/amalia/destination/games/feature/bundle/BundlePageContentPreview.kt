/*
 * Shows BundlePageContent in its Ready state with fixed sample bundle details, so the page can be
 * drawn without loading anything. It is an object implementing a composable function type, so it
 * can be passed wherever a parameterless composable is expected.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails

internal object BundlePageContentPreview : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val trackingVariables = GameBundleDetails.TrackingVariables(
            gameSlug = "slug"
        )
        // Items reuse BundleSkeletonData's list instead of building entries here.
        val bundleDetails = GameBundleDetails(
            title = "Bundle title",
            subtitle = "Bundle subtitle",
            items = BundleSkeletonData.items,
            trackingVariables = trackingVariables
        )
        // Every callback is a no-op object and no feedback button is shown, so interacting with
        // this content changes nothing.
        BundlePageContent(
            viewState = BundleViewState.BundleState.Ready(
                bundleDetails = bundleDetails
            ),
            onGameClick = IgnoreGameClick,
            onBack = IgnoreRouteBack,
            onFeedbackClick = null
        )
    }
}
