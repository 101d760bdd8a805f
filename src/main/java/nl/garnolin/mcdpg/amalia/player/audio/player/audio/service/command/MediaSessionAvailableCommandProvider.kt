/*
 * Builds the commands granted to each controller on connect. These are Media3's default session
 * and library commands plus one session command per custom action, and the default player commands
 * unchanged. Both getters build their value anew on every read.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command

import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommands
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionSessionCommandMapper

/** The commands a connected controller may send: the default ones and the custom buttons. */
class MediaSessionAvailableCommandProvider(
    private val customActionSessionCommandMapper: MediaCustomActionSessionCommandMapper,
) {
    val sessionCommands: SessionCommands
        get() = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            .apply { customActionSessionCommandMapper.allSessionCommands().forEach(::add) }
            .build()

    val playerCommands: Player.Commands
        get() = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS
}
