package nl.garnolin.mcdpg.amalia.destination.games.error

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The snackbar of a failed page load: a network error or any other, each with a retry.
 */
class SnackbarVisualsFactory(private val stringProvider: StringProvider) {

    fun createFrom(e: Throwable): AmaliaSnackbarVisuals = AmaliaSnackbarVisuals(
        message = stringProvider.getString(
            if (e is AmaliaNetworkException.NetworkError) StringKey.Common.Error.NetworkShort else StringKey.Common.Error.Generic,
        ),
        actionLabel = stringProvider.getString(StringKey.Common.Label.Retry),
        actionType = AmaliaSnackbarVisuals.ActionType.Retry,
    )
}
