/*
 * Shows the end-of-game success screen: a full-size box filled with the theme's success colour, a
 * translucent confetti layer, and above it a centred column with image, title, subtitle and an
 * optional close button. Colours and text styles are read from the game container's composition
 * locals, so those must be provided higher in the tree.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerTypography
import java.util.concurrent.TimeUnit

@Composable
internal fun GameCompletedSuccess(
    data: GameCompletedSuccessData,
    modifier: Modifier = Modifier
) {
    val typography = LocalGameContainerTypography.current
    val backgroundColor = LocalGameContainerColors.current.completedSuccessBackground

    // Box draws its children in order, so the confetti emitted at the next step sits underneath
    // the column and never covers the text or button.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        ConfettiAnimation()

        Column(
            modifier = Modifier
                .padding(30.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // This spacer and the weight 4 spacer below split the leftover height 1 to 4; with 500
            // dp free, 100 dp go above the content and 400 dp below, so the block sits high on the
            // screen.
            Spacer(Modifier.weight(1f))

            SuccessImage(data.iconImage, backgroundColor)

            Spacer(Modifier.size(30.dp))

            Text(
                text = data.title,
                style = typography.completedSuccessTitle,
            )

            Spacer(Modifier.size(10.dp))

            Text(
                text = data.subtitle,
                style = typography.completedSuccessSubtitle,
            )

            Spacer(Modifier.weight(4f))

            // The button is drawn only when close data is present; otherwise the lower spacer
            // fills down to the bottom padding.
            if (data.close != null) {
                // Passing the screen's own background makes the button blend in, leaving its white
                // border as the visible outline.
                SecondaryButton(
                    backgroundColor = backgroundColor,
                    textStyle = typography.completedSuccessSecondaryButtonText,
                    text = data.close.closeText,
                    onClick = data.close.onClose
                )
            }
        }
    }
}

@Composable
fun ConfettiAnimation() {
    KonfettiView(
        modifier = Modifier
            .fillMaxSize()
            .alpha(0.7f),
        parties = listOf(
            Party(
                spread = 360,
                speed = 0f,
                maxSpeed = 40f,
                damping = 0.9f,
                position = Position.Relative(
                    0.5,
                    -0.1
                ),
                delay = 500,
                emitter = Emitter(
                    5,
                    TimeUnit.SECONDS
                ).max(2000)
            )
        )
    )
}
