package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The height of the fade at the bottom of a scrolling section. */
internal object CurrentAudioSectionScrollFadeValue {
    val height: Dp = 56.dp
}

/**
 * Fades the bottom edge of a scrolling section into [backgroundColor], when [visible].
 */
@Composable
internal fun CurrentAudioSectionScrollFade(
    visible: Boolean,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    if (!visible) return
    Box(
        modifier
            .fillMaxWidth()
            .height(CurrentAudioSectionScrollFadeValue.height)
            .background(Brush.verticalGradient(listOf(Color.Transparent, backgroundColor))),
    )
}
