/*
 * Builds the game details screen as a full-size column with a themed background, with the shared
 * details toolbar on top and the details section below it. DetailsPageContent reads theme data
 * from the LocalThemeData composition local and passes its callbacks down unchanged. Details
 * chooses its content from the view state: Loading renders placeholder data, Ready renders the
 * real data and callbacks, and any other subtype renders nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonDetailsToolbar
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * onFeedbackClick is nullable and goes to the toolbar as it is, so the toolbar decides what a
 * missing feedback handler means.
 */
@Composable
public fun DetailsPageContent(
    viewState: DetailsViewState.Details,
    onSubscribePush: () -> Unit,
    onUnsubscribePush: () -> Unit,
    onBack: () -> Unit,
    onPublicationClick: (String) -> Unit,
    onFeedbackClick: (() -> Unit)?,
) {
    // LocalThemeData.current is read three times, so each theme section comes from the closest
    // provider above this composable.
    val detailPage = LocalThemeData.current.detailPage
    val material = LocalThemeData.current.material
    val toolbar = LocalThemeData.current.toolbar
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = material.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommonDetailsToolbar(
            toolbarThemeData = toolbar,
            onBack = onBack,
            onFeedbackClick = onFeedbackClick,
        )

        // The width fraction is taken from the theme, so with a fraction of 0.8 the details take
        // 80% of the column width and are centred by CenterHorizontally.
        Details(
            viewState = viewState,
            onSubscribePush = onSubscribePush,
            onUnsubscribePush = onUnsubscribePush,
            onPublicationClick = onPublicationClick,
            modifier = Modifier.fillMaxWidth(detailPage.dimensions.widthFraction),
        )
    }
}

@Composable
public fun Details(
    viewState: DetailsViewState.Details,
    onSubscribePush: () -> Unit,
    onUnsubscribePush: () -> Unit,
    onPublicationClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The else branch lets any other Details subtype compose nothing instead of failing.
    when (viewState) {
        DetailsViewState.Details.Loading -> {
            // Skeleton placeholder content with no-op callbacks while loading
            val details = DetailsSkeletonData.details
            // The push state is fixed to Disabled and showAsSkeleton is true, so the placeholder
            // can't subscribe or unsubscribe.
            DetailsPageContentDetails(
                info = details.info,
                selectedVariantIndex = details.variants.selectedVariantIndex,
                variantItems = details.variants.items,
                pushState = DetailsViewState.Details.Ready.PushState.Disabled,
                onSubscribePush = {},
                onUnsubscribePush = {},
                onPublicationClick = {},
                modifier = modifier,
                showAsSkeleton = true,
            )
        }

        is DetailsViewState.Details.Ready -> {
            // Only here do the caller's real callbacks reach the content.
            DetailsPageContentDetails(
                info = viewState.info,
                selectedVariantIndex = viewState.selectedVariantIndex,
                variantItems = viewState.variantItems,
                pushState = viewState.pushState,
                onSubscribePush = onSubscribePush,
                onUnsubscribePush = onUnsubscribePush,
                onPublicationClick = onPublicationClick,
                modifier = modifier,
                showAsSkeleton = false,
            )
        }

        else -> {}
    }
}
