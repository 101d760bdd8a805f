package nl.garnolin.mcdpg.amalia.destination.games.player.ui.config

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * The publication that the player page plays, the parameters it starts with and how it is shown.
 * A random session id is made when none is given.
 */
@Parcelize
data class GamePlayerConfig(
    val sessionId: String = "amalia-android-${UUID.randomUUID()}",
    val publicationId: String,
    val startParams: Map<String, String>,
    val orientation: Orientation,
) : Parcelable {
    enum class Orientation { Portrait, Landscape }
}
