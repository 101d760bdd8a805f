/*
 * Immutable value with five required, non-null fields; its JSON mapping is done by
 * GoalAlertFeedVideoJsonAdapter.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GoalAlertFeedVideo(
    val embedId: Int,
    val embedOptions: String,
    val title: String,
    val thumbnail: String,
    val type: String
)
