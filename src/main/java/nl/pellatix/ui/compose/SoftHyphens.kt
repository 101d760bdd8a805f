package nl.pellatix.ui.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens

/**
 * The style with words hyphenated where a line breaks, at the soft hyphens the text holds or
 * where the language allows.
 */
fun TextStyle.softHyphens(): TextStyle = copy(hyphens = Hyphens.Auto)
