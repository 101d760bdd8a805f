/*
 * Models the game container's phase. Playing, legacy completion and midroll count as active, and
 * preroll counts as inactive.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import java.util.UUID

internal sealed interface GameContainerState {
    interface Active : GameContainerState {
        data object Playing : Active

        data class LegacyCompleted(
            val completedSuccess: AmaliaGameConfig.CompletedSuccessData,
        ) : Active

        /**
         * By default each Midroll or Preroll gets a random key, so two instances are unequal
         * unless they share a key.
         */
        data class Midroll(val key: String = UUID.randomUUID().toString()) : Active
    }

    interface Inactive : GameContainerState {
        data class Preroll(val key: String = UUID.randomUUID().toString()) : Inactive
    }
}
