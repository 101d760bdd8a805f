package net.pellatix.pipoidcsdk.model

import java.io.Serializable

/**
 * A signed-in session of the login service.
 */
data class PipSession(val sessionId: String, val email: String) : Serializable
