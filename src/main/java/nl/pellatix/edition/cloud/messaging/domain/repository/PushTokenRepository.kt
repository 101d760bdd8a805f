package nl.pellatix.edition.cloud.messaging.domain.repository

/**
 * The device's push token as the app keeps it.
 */
interface PushTokenRepository {
    val pushToken: String?

    /**
     * Forgets the stored tokens, so an old token is not carried over to the next one on the push registry.
     */
    suspend fun resetTokenMapping()
}
