/*
 * Uses Media3's default media notification and changes only the small icon, which it sets once at
 * construction from the host module. Everything else, including the custom buttons, is left to
 * DefaultMediaNotificationProvider.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.notification

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.DefaultMediaNotificationProvider
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionButtonProvider

/**
 * The media notification: Media3's own, with the host's small icon; its custom buttons come from
 * the session's custom layout.
 */
@UnstableApi
class MediaNotificationProvider(
    context: Context,
    pluginOptions: AmaliaPlayerAudioModule,
    @Suppress("unused") private val mediaSessionAvailableCommandProvider: MediaSessionAvailableCommandProvider,
    @Suppress("unused") private val customActionButtonProvider: MediaCustomActionButtonProvider,
) : DefaultMediaNotificationProvider(context) {
    init {
        setSmallIcon(pluginOptions.mediaNotificationIcon)
    }
}
