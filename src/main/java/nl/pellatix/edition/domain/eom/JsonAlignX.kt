/*
 * A Moshi qualifier for horizontal text alignment, kept at runtime so Moshi can read it.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonAlignX
