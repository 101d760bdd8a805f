package nl.pellatix.common.annotation

import javax.inject.Qualifier

/**
 * The app's version as shown to the user (its version name).
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppDisplayVersion
