/*
 * Draws a game icon with an optional state badge centred on top of it. A started state shows a
 * paused circle, a completed state shows a check circle, and idle or stateless states show the
 * icon alone. StateIcon stacks GameImage and StateImage in a centred Box. StateImage sizes its
 * badge with the modifier it receives.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

@Composable
internal fun StateIcon(
    icon: Image,
    playerState: GamePublicationItem.PlayerState,
    stateImageSize: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        GameImage(
            icon = icon
        )

        // This is drawn after GameImage so the badge sits on top of it; size sets both its width
        // and its height to stateImageSize.
        StateImage(
            state = playerState,
            modifier = Modifier.size(stateImageSize)
        )
    }
}

@Composable
internal fun StateImage(state: GamePublicationItem.PlayerState, modifier: Modifier) {
    // The idle and stateless branches emit nothing, so the box then shows only the game icon.
    when (state) {

        is GamePublicationItem.PlayerState.Stateful.Idle -> {
            // No image
        }

        is GamePublicationItem.PlayerState.Stateless -> {
            // No image
        }

        is GamePublicationItem.PlayerState.Stateful.Started -> {
            // The Compose Image is fully qualified because the imported domain Image type has the
            // same simple name.
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.mcdpg_paused_circle_icon),
                modifier = modifier,
                contentDescription = null
            )
        }

        is GamePublicationItem.PlayerState.Stateful.Completed -> {
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.mcdpg_check_circle_icon),
                modifier = modifier,
                contentDescription = null
            )
        }
    }
}
