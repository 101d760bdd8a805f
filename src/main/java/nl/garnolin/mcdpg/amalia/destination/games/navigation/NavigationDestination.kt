/*
 * Lists the pages the games back stack can hold. Each one is @Parcelize, so a stack of them can be
 * written to a Parcel.
 */
package nl.garnolin.mcdpg.amalia.destination.games.navigation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A page of the games destination's back stack.
 */
sealed interface NavigationDestination : Parcelable {

    @Parcelize
    data object Home : NavigationDestination

    @Parcelize
    data class Details(val gameId: String, val variant: Variant) : NavigationDestination {
        enum class Variant { Default, Standalone }
    }

    @Parcelize
    data class Bundle(val bundleId: String) : NavigationDestination
}
