package nl.pellatix.edition.ui.components.screensize

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle

/**
 * The style for the current window size of the theme.
 */
@Composable
@ReadOnlyComposable
fun ResponsiveTextStyle.get(): TextStyle = get(AppTheme.size)

