/*
 * A Moshi qualifier for font reference values, kept at runtime so Moshi can read it.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonFontReference
