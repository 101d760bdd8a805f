/*
 * Builds the command buttons for the custom actions, with a fresh button on every read. The seek
 * buttons pair a Media3 icon constant with the host module's custom icon resource and take their
 * display name from the string provider. The speed button's label shows the speed it is given,
 * formatted.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom

import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed

/** The notification's custom buttons, with the host's icons and the SDK's strings. */
@UnstableApi
class MediaCustomActionButtonProvider(
    private val amaliaModule: AmaliaPlayerAudioModule,
    private val mediaCustomActionSessionCommandMapper: MediaCustomActionSessionCommandMapper,
    private val stringProvider: StringProvider,
) {
    val seekBackwards: CommandButton
        get() = button(MediaCustomAction.SeekBackwards, CommandButton.ICON_SKIP_BACK, amaliaModule.mediaNotificationRewindIcon)
            .setDisplayName(stringProvider(StringKey.Media.Audio.Control.SeekBackwards))
            .build()

    val seekForwards: CommandButton
        get() = button(MediaCustomAction.SeekForwards, CommandButton.ICON_SKIP_FORWARD, amaliaModule.mediaNotificationForwardIcon)
            .setDisplayName(stringProvider(StringKey.Media.Audio.Control.SeekForwards))
            .build()

    /**
     * The speed only sets the label. The command is the same for every speed, and when the button
     * is pressed the handler reads the current speed from the player itself.
     */
    fun getSpeed(speed: AmaliaPlayerSpeed): CommandButton =
        CommandButton.Builder(CommandButton.ICON_PLAYBACK_SPEED)
            .setSessionCommand(mediaCustomActionSessionCommandMapper.toSessionCommand(MediaCustomAction.Speed))
            .setDisplayName(stringProvider(StringKey.Media.Audio.Current.Speed(speed.format())))
            .build()

    /**
     * Returns the builder unbuilt so callers can add a display name before calling build.
     */
    private fun button(action: MediaCustomAction, icon: Int, iconResId: Int) =
        CommandButton.Builder(icon)
            .setCustomIconResId(iconResId)
            .setSessionCommand(mediaCustomActionSessionCommandMapper.toSessionCommand(action))
}
