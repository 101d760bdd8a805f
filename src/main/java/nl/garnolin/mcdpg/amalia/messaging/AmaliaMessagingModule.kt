/*
 * Registers the messaging Koin definitions and keeps the host's handler.
 */
package nl.garnolin.mcdpg.amalia.messaging

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.messaging.di.messagingModules
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Amalia module that hands the SDK's messages to the host's [messageHandler].
 */
class AmaliaMessagingModule(
    val messageHandler: MCDPGPlatformMessageHandler,
) : AmaliaModule {
    /**
     * Needs no setup at install time.
     */
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = messagingModules

    /**
     * No other Amalia module is required, so this one can be installed on its own.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = emptySet()
}
