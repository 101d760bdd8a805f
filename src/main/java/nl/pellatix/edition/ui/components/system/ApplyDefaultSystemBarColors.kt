package nl.pellatix.edition.ui.components.system

import androidx.compose.runtime.Composable

/**
 * Applies the system bar colors with the theme defaults.
 */
@Composable
internal fun ApplyDefaultSystemBarColors() {
    // Both bars get AppTheme's backgroundPrimary and follow AppTheme's dark mode.
    ApplySystemBarColors()
}
