package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals

/** A game or genre that does not exist: nothing to retry, so the action goes back. */
internal fun NotFoundSnackbarVisuals(stringProvider: StringProvider) = AmaliaSnackbarVisuals(
    message = stringProvider.getString(StringKey.Media.Game.Error.NotFound),
    actionLabel = stringProvider.getString(StringKey.Common.Label.GoBack),
    actionType = AmaliaSnackbarVisuals.ActionType.Abort,
)

/** A rewarded ad that was not watched to the end: told, and dismissed. */
internal fun RewardRejectedSnackbarVisuals(stringProvider: StringProvider) = AmaliaSnackbarVisuals(
    message = stringProvider.getString(StringKey.Media.Game.Error.RewardRejected),
    actionLabel = null,
    actionType = AmaliaSnackbarVisuals.ActionType.Dismiss,
    duration = androidx.compose.material3.SnackbarDuration.Short,
)
