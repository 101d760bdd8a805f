/*
 * Defines the persistent label keys that ComscoreTracker sets on the comScore configuration.
 */
@file:JvmName("ComscoreTrackerKt")

package nl.pellatix.edition.domain.analytics.comscore

const val COMSCORE_LABEL_NS_SITE = "ns_site"

const val COMSCORE_LABEL_NB_IDFA = "nb_idfa"
