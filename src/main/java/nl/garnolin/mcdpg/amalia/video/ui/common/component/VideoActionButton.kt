/*
 * Draws a small action button for the video UI: 30 dp high with 5 dp rounded corners, with
 * container and content colours from LocalVideoColors, and the caller's content laid out in a
 * centred row.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper

import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

@Composable
internal fun VideoActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // These are read from composition locals, so a provider above this call must supply the video
    // colours and typography.
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    // The 10 dp horizontal padding and the 5 dp spacing between row children place, for example,
    // an icon and a label 5 dp apart inside the button.
    Material3ButtonHeapWrapper(
        onClick = onClick,
        modifier = modifier.height(30.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.container,
            contentColor = colors.content
        ),
        contentPadding = PaddingValues(horizontal = 10.dp),
        shape = RoundedCornerShape(5.dp),
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text in content with no style of its own gets the button typography, recoloured
                // to colors.content so it matches the contentColor tint even if that typography
                // carries another colour.
                CompositionLocalProvider(LocalTextStyle provides typography.button.copy(color = colors.content)) {
                    content()
                }
            }
        }
    )
}
