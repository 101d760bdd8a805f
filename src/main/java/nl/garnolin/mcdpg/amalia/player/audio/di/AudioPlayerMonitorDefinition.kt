/*
 * Koin definition that builds an AudioPlayerMonitor from one dependency resolved by get();
 * monitorModule registers it as a factory.
 */
package nl.garnolin.mcdpg.amalia.player.audio.di

import nl.garnolin.mcdpg.amalia.player.audio.error.crashlytics.AudioPlayerMonitor
import org.koin.core.definition.Definition

internal val audioPlayerMonitorDefinition: Definition<AudioPlayerMonitor> = {
    AudioPlayerMonitor(get())
}
