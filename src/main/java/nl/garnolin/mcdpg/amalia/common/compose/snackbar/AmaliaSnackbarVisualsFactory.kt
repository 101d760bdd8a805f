package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The snackbar of an error that has no snackbar of its own: a network error or any other, each
 * with a retry.
 */
class AmaliaSnackbarVisualsFactory(private val stringProvider: StringProvider) {
    fun createFrom(e: Throwable): AmaliaSnackbarVisuals = AmaliaSnackbarVisuals(
        message = stringProvider.getString(
            if (e is AmaliaNetworkException.NetworkError) StringKey.Common.Error.NetworkShort else StringKey.Common.Error.Generic,
        ),
        actionLabel = stringProvider.getString(StringKey.Common.Label.Retry),
        actionType = AmaliaSnackbarVisuals.ActionType.Retry,
    )
}
