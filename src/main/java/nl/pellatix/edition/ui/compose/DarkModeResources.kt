package nl.pellatix.edition.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * This drawable, or [darkModeRes] while the theme is dark.
 */
@Composable
@DrawableRes
fun Int.andInDarkMode(@DrawableRes darkModeRes: Int): Int = if (AppTheme.darkMode) darkModeRes else this
