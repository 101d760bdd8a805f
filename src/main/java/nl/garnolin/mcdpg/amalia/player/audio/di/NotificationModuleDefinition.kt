/*
 * Extension lambda that is applied to a Koin Module to register the notification-related
 * definitions.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.notification.MediaNotificationProvider
import org.koin.core.module.Module
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.SessionActivityHolder

public val NotificationModuleDefinition: Module.() -> Unit = {
    single<SessionActivityHolder> { SessionActivityHolder() }
    factory<MediaSessionAvailableCommandProvider>(definition = MediaSessionAvailableCommandProviderDefinition)

    factory<MediaNotificationProvider>(definition = MediaNotificationProviderDefinition)
}
