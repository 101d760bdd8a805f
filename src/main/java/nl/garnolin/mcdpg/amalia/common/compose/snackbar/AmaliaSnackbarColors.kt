package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of an Amalia snackbar and its action button.
 */
@Immutable
data class AmaliaSnackbarColors(
    val background: Color,
    val text: Color,
    val buttonBackground: Color,
    val buttonText: Color,
)
