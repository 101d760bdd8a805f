/*
 * Moshi qualifier that makes ArgbColorAdapter.FACTORY handle the annotated Int value.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class ArgbColor
