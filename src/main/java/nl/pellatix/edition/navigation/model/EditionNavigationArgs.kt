/*
 * Parcelable edition id, possibly null, plus starting toggle state, defaulting to Classic.
 */
package nl.pellatix.edition.navigation.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from these constructor properties.
 */
@Parcelize
data class EditionNavigationArgs(val id: String?,
                                 val initialToggleState: EditionInitialToggleState = EditionInitialToggleState.Classic): Parcelable
