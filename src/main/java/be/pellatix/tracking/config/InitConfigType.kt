package be.pellatix.tracking.config

/**
 * Where the SDK's config came from.
 */
enum class InitConfigType { REMOTE, CACHED, SHIPPED }
