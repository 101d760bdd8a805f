/*
 * Shows a teaser intro as full-width text in the given style, alignment and optional colour.
 */
package nl.pellatix.edition.feature.component.teaser.generic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.feature.component.model.TeaserContentViewData

/**
 * A teaser's intro in [textStyles], in [textColor] when given.
 */
@Composable
fun TeaserContentIntro(
    modifier: Modifier,
    viewData: TeaserContentViewData.IntroElement,
    textColor: Color?,
    textStyles: TextStyle,
    textAlignment: TextAlign,
) {
    // fillMaxWidth lets textAlign act across the whole teaser width. A null textColor keeps the
    // style's colour.
    Text(
        text = viewData.text,
        modifier = modifier.fillMaxWidth(),
        style = textStyles,
        color = textColor ?: textStyles.color,
        textAlign = textAlignment,
    )
}
