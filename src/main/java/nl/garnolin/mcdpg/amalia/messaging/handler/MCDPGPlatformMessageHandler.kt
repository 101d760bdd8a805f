package nl.garnolin.mcdpg.amalia.messaging.handler

import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

/**
 * The host's receiver of the SDK's messages (results of bookmark, favourite and push actions).
 */
fun interface MCDPGPlatformMessageHandler {
    fun onMessage(message: MCDPGPlatformMessage)
}
