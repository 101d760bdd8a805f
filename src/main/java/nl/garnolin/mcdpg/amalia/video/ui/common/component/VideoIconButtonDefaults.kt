/*
 * The 24 dp icon size shared by the video UI's icon buttons.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.ui.unit.dp

internal object VideoIconButtonDefaults {
    val iconSize = 24.dp
}
