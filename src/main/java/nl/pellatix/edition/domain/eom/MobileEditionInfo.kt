/*
 * One edition entry in the archive, where the JSON key "mobileEditionUrl" fills path. It can turn
 * itself into an EditionArchiveItem or into view data for the archive screen.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData

@JsonClass(generateAdapter = true)
data class MobileEditionInfo(
    val id: String,
    val title: String,
    @Json(name = "mobileEditionUrl")
    val path: String,
    val url: String,
    val assetBundleUrl: String,
    val publicationTime: Date,
    val issueDate: Date
) {
    /**
     * path is not carried over, and storagePath is left empty.
     */
    fun convertToEditionArchiveItem():  EditionArchiveItem {
        return EditionArchiveItem(
            id = id,
            title = title,
            url = url,
            assetBundleUrl = assetBundleUrl,
            publicationTime = publicationTime,
            storagePath = "",
            issueDate = issueDate
        )
    }

    /**
     * The view data keeps this instance itself, together with the root and offline flag that the
     * caller passes in.
     */
    fun toViewData(root: String, offlineAvailable: Boolean): EditionArchiveItemViewData {
        return EditionArchiveItemViewData(
            root = root,
            mobileEditionInfo = this,
            isOfflineAvailable = offlineAvailable
        )
    }
}
