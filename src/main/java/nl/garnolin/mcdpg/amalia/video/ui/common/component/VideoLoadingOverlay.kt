package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors

/**
 * Container with a centered [CircularProgressIndicator] shown while the video is loading.
 *
 * @param modifier Modifier applied to the overlay container.
 */
@Composable
fun VideoLoadingOverlay(modifier: Modifier = Modifier) {
    val colors = LocalVideoColors.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The indicator is fixed at 20dp with a 2dp stroke whatever size the caller gives the
        // container. The modifier only sizes the box it is centred in.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colors.content,
            strokeWidth = 2.dp,
        )
    }
}
