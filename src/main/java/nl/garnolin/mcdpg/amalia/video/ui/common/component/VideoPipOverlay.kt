package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoTypography

/**
 * PiP placeholder area on `background` with a semi-transparent PiP mode hint at the bottom.
 *
 * Centers a semi-transparent PiP icon in the middle and places the localized PiP mode message at the bottom.
 *
 * @param modifier The modifier applied to the overlay container.
 */
@Composable
fun VideoPipOverlay(modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current
    // The icon and the message share this one colour so they dim together. copy sets alpha to 0.5
    // outright, replacing the content colour's own alpha rather than scaling it.
    val contentColor = colors.content.copy(alpha = VideoPipOverlay.ALPHA)

    // Background comes before padding, so it fills the padded 16dp edge too. The padding keeps the
    // bottom message 16dp off the border.
    Box(
        modifier = modifier
            .background(colors.background)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // No content description is set because the message text below carries the PiP meaning.
        Image(
            painter = painterResource(R.drawable.mcdpg_ic_pip_mode),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(120.dp),
            colorFilter = ColorFilter.tint(contentColor),
        )

        val pipMessage = provideString(StringKey.Media.Video.PipMode)
        Text(
            text = pipMessage,
            modifier = Modifier.align(Alignment.BottomCenter),
            color = contentColor,
            style = typography.pipMessage,
        )
    }
}

private object VideoPipOverlay {
    const val ALPHA = 0.5f
}
