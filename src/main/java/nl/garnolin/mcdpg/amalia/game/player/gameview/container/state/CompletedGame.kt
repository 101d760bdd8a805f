/*
 * Shows the success screen for a finished game, scaling it in or out as isCompleted changes, and
 * renders nothing when data is null. The screen's texts and icon come from data, and the close
 * action is wired to onClose.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container.state

import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.completed.GameCompletedSuccess
import nl.garnolin.mcdpg.amalia.game.player.gameview.completed.GameCompletedSuccessData

@Composable
internal fun CompletedGame(data: AmaliaGameConfig.CompletedSuccessData?, isCompleted: Boolean, onClose: (() -> Unit)?) {
    data?.let { compSuccess ->
        androidx.compose.animation.AnimatedVisibility(visible = isCompleted, enter = scaleIn(), exit = scaleOut()) {
            GameCompletedSuccess(
                data =
                    compSuccess.run {
                        // The close action is built only when onClose is non-null, so without a
                        // callback the screen gets a null close and closeText is unused.
                        GameCompletedSuccessData(
                            title = title,
                            subtitle = subtitle,
                            iconImage = iconImage,
                            close = onClose?.let { GameCompletedSuccessData.Close(closeText, onClose) }
                        )
                    }
            )
        }
    }
}
