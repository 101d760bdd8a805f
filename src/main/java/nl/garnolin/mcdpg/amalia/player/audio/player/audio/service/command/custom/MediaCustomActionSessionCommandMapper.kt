package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom

import android.os.Bundle
import androidx.media3.session.SessionCommand

/** The custom buttons of the media session: seek back, seek forward and the next speed. */
enum class MediaCustomAction(val customAction: String) {
    SeekBackwards("nl.garnolin.mcdpg.amalia.SEEK_BACKWARDS"),
    SeekForwards("nl.garnolin.mcdpg.amalia.SEEK_FORWARDS"),
    Speed("nl.garnolin.mcdpg.amalia.SPEED"),
}

/** Maps the custom actions to and from their session commands. */
class MediaCustomActionSessionCommandMapper {
    fun toSessionCommand(action: MediaCustomAction): SessionCommand = SessionCommand(action.customAction, Bundle.EMPTY)

    fun toCustomAction(command: SessionCommand): MediaCustomAction? =
        MediaCustomAction.entries.firstOrNull { it.customAction == command.customAction }

    fun allSessionCommands(): List<SessionCommand> = MediaCustomAction.entries.map(::toSessionCommand)
}
