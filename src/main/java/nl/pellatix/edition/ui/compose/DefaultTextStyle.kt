package nl.pellatix.edition.ui.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * The theme's text style (AppTheme provides it) with the given weight and size.
 */
@Composable
@ReadOnlyComposable
fun defaultTextStyleWith(fontWeight: FontWeight? = null, fontSize: TextUnit = TextUnit.Unspecified): TextStyle =
    LocalTextStyle.current.merge(TextStyle(fontWeight = fontWeight, fontSize = fontSize))
