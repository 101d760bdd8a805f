/*
 * Shows a rewarded ad through GameAdContainer and turns the container's events into outcomes for
 * the game. A Completed event grants the reward, any Error event rejects it, and AdStarted is
 * passed on to onAdStarted. The stateKey and config are handed to the container unchanged.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainerEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

@Composable
internal fun RewardedGameAd(
    stateKey: String,
    config: AmaliaGameConfig,
    onAdStarted: () -> Unit,
    onAdReward: (TransmittableGameEvent.AdBreakEnded.Type) -> Unit
) {
    val type = GameAdType.Rewarded
    // The event handler is remembered with both callbacks as keys, so the same lambda instance is
    // passed across recompositions until either callback changes.
    GameAdContainer(
        stateKey = stateKey,
        gameConfig = config,
        adType = type,
        onEvent =
            remember(
                onAdReward,
                onAdStarted
            ) {
                { event: GameAdContainerEvent ->
                    when (event) {
                        GameAdContainerEvent.Completed -> {
                            onAdReward(TransmittableGameEvent.AdBreakEnded.Type.RewardGranted)
                        }

                        is GameAdContainerEvent.Error -> onAdReward(TransmittableGameEvent.AdBreakEnded.Type.RewardRejected)
                        // Every event not matched above falls to the else branch and is ignored.
                        GameAdContainerEvent.AdStarted -> onAdStarted()
                        else -> Unit
                    }
                }
            }
    )
}
