/*
 * Defines a package-internal constant used as the value for unknown events.
 */
@file:JvmName("AnalyticsDispatcherKt")

package nl.pellatix.edition.domain.analytics

internal const val UNKNOWN_EVENT_VALUE = "Error_UnknownEvent"
