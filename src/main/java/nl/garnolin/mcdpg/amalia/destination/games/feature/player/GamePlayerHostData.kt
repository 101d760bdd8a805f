/*
 * Parcelable holder for a publication id and its string start parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GamePlayerHostData(val publicationId: String, val startParams: Map<String, String>) : Parcelable
