package be.pellatix.tracking.config

/**
 * The tracking profile the app's config is kept under.
 */
data class Platform(val profileName: String)
