/*
 * Wraps a list of parcelable values so the whole queue can be parcelled.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AmaliaAuthActionQueue(
    val values: List<Parcelable>
): Parcelable
