/*
 * Draws an error state in a box that fills the screen. The behaviour value decides which parts
 * appear. Full and Image get a white background and the optional illustration. Full and Snackbar
 * get the snackbar, which ErrorSnackBar draws with the same host state, duration and retry
 * callback.
 */
package nl.pellatix.edition.ui.components.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.viewdata.resources

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    behaviour: ErrorScreenBehaviour = ErrorScreenBehaviour.Full,
    duration: SnackbarDuration = SnackbarDuration.Indefinite,
    viewData: ErrorViewData,
    state: SnackbarHostState = remember {
        // The default host state is remembered, so it lasts across recompositions. A caller can
        // pass its own to control or share the snackbar.
        SnackbarHostState()
    },
    onRetryClick: (() -> Unit)? = null,
) {
    // This value is the padding on every side of the illustration, not the size of the image.
    val imageSize = 50.dp
    // Without Full or Image, no background is set, so in Snackbar mode the full-size box leaves
    // the content behind it visible.
    val modifierWithBehaviour = modifier
        .fillMaxSize()
        .conditional(
            condition = listOf(
                ErrorScreenBehaviour.Full,
                ErrorScreenBehaviour.Image,
            )
                .contains(behaviour),
            modifier = { background(Color.White) },
        )

    Box(
        modifier = modifierWithBehaviour,
        contentAlignment = Alignment.Center,
    ) {
        if (listOf(
                ErrorScreenBehaviour.Full,
                ErrorScreenBehaviour.Image,
            )
                .contains(behaviour)
        ) {
            // A null illustration draws nothing. The resolved message text serves as the image's
            // accessibility description.
            viewData.illustration?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = viewData.message(resources()),
                    modifier = Modifier
                        .restrictedContentWidth(false)
                        .padding(imageSize),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Full shows the snackbar on top of the illustration, since both are centred children of
        // the same box.
        if (listOf(
                ErrorScreenBehaviour.Full,
                ErrorScreenBehaviour.Snackbar,
            )
                .contains(behaviour)
        ) {
            ErrorSnackBar(
                viewData = viewData,
                duration = duration,
                state = state,
                onRetryClick = onRetryClick,
            )
        }
    }
}
