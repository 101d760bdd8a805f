package be.pellatix.advertising.banner.base

/**
 * Where the ad SDK's start config came from.
 */
enum class InitConfigType { REMOTE, CACHED, SHIPPED }
