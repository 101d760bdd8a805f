/*
 * Turns a MCDPGDestinationSpacingProvider into Compose state: it starts from the provider's
 * current spacing and follows the provider's update listener. It signals destination enter and
 * exit as the effect starts and is disposed.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun observeSpacingProvider(
    spacingProvider: MCDPGDestinationSpacingProvider,
): AmaliaDestinationSpacing {
    // Keyed on the provider, so a new provider resets the state to that provider's spacing.
    val stateType = remember(spacingProvider) { mutableStateOf(spacingProvider.spacing) }

    DisposableEffect(spacingProvider) {
        spacingProvider.setUpdateListener { newValue ->
            stateType.value = newValue
        }

        // The listener is registered first, so updates sent while entering reach the state.
        spacingProvider.onEnterDestination()

        onDispose {
            spacingProvider.onExitDestination()
        }
    }
    return stateType.value
}
