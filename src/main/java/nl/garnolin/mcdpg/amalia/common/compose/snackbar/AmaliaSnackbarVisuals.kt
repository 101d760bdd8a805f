package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * What an Amalia snackbar shows, and what its action does: retry, go back, or only close.
 */
data class AmaliaSnackbarVisuals(
    override val message: String,
    override val actionLabel: String?,
    val actionType: ActionType = ActionType.Dismiss,
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite,
    override val withDismissAction: Boolean = false,
) : SnackbarVisuals {
    enum class ActionType { Retry, Abort, Dismiss }
}
