/*
 * Koin definition that creates a MediaNotificationProvider from four dependencies: the context,
 * the plugin options, the available-command provider and the custom action button provider. Each
 * is resolved by its parameter type.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.notification.MediaNotificationProvider
import org.koin.core.definition.Definition

internal val MediaNotificationProviderDefinition: Definition<MediaNotificationProvider> = {
    MediaNotificationProvider(
        context = get(),
        pluginOptions = get(),
        mediaSessionAvailableCommandProvider = get(),
        customActionButtonProvider = get(),
    )
}
