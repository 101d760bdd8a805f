package be.pellatix.advertising.banner.base.annotation

/**
 * Marks a model whose code follows the config service's schema.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Generated
