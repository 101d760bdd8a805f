/*
 * Models incoming push payloads as a sealed family of parcelable variants, each keeping the raw
 * event map it came from next to its typed fields. The base class reads the tags entry from that
 * map when an instance is built, and parses it as a JSON string map only when the notification id
 * is first requested. Each variant passes its rawEventData up, so the tags are derived again when
 * an instance is rebuilt from a Parcel.
 */
package nl.pellatix.edition.domain.push

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

sealed class PellatixNotification(rawEventData: Map<String, String>) : Parcelable {

    /**
     * A missing tags key gives an empty string, so this is never null.
     */
    val tagsJson = rawEventData[TAGS_KEY].orEmpty()

    // Read from the JSON-encoded tags payload on first access
    val resNotificationId by lazy {
        // Local extension that keeps the JSON parsing call inside this lazy block.
        fun String.toMap() = PageRenderingParser.mapStringStringAdapter.fromJson(this)
        // Empty tags skip parsing, and a null parse result or a missing key both give an empty
        // string. For example, tags {"RES_NOTIF_ID":"42"} give "42".
        tagsJson.takeIf { it.isNotEmpty() }?.toMap()?.get(TAG_RNI).orEmpty()
    }

    @Parcelize
    data class OpenArticleNotification(
        val rawEventData: Map<String, String>,
        val title: String,
        val message: String,
        val articleId: String,
        val epochSentTime: Long,
        val url: String
    ) : PellatixNotification(rawEventData), Parcelable

    @Parcelize
    data class OpenEditionNotification(
        val rawEventData: Map<String, String>,
        val title: String,
        val message: String,
        val editionId: String,
        val epochSentTime: Long,
        val url: String
    ) : PellatixNotification(rawEventData), Parcelable

    @Parcelize
    data class EditionPublishedNotification(
        val rawEventData: Map<String, String>,
        val id: String
    ) : PellatixNotification(rawEventData), Parcelable

    @Parcelize
    data class EomEditorialNotification(
        val rawEventData: Map<String, String>,
        val title: String,
        val message: String,
        val editionUrl: String,
        val epochSentTime: Long,
        val url: String
    ) : PellatixNotification(rawEventData), Parcelable

    @Parcelize
    data class EomPublishedNotification(
        val rawEventData: Map<String, String>,
        val editionId: String,
        val eventTitle: String,
        val eventMessage: String,
        val url: String,
        val epochSentTime: Long
    ) : PellatixNotification(rawEventData), Parcelable

    @Parcelize
    data class GoalAlertNotification(
        val rawEventData: Map<String, String>,
        val id: String,
        val title: String,
        val text: String,
        val time: Long,
        val url: String,
        val deepLink: String,
        val videoUrl: String,
        val imageUrl: String,
    ): PellatixNotification(rawEventData), Parcelable

    /**
     * Keeps only the raw map, with no typed fields.
     */
    @Parcelize
    data class InvalidNotification(val rawEventData: Map<String, String>) :
        PellatixNotification(rawEventData), Parcelable

    companion object {
        /**
         * Key inside the decoded tags JSON whose value becomes resNotificationId.
         */
        @Deprecated("Should not be used directly, use helper methods TBD")
        const val TAG_RNI = "RES_NOTIF_ID"

        /**
         * Key in the raw event map whose value is the tags JSON string.
         */
        @Deprecated("Should not be used directly, use helper methods TBD")
        const val TAGS_KEY = "tags"

    }
}
