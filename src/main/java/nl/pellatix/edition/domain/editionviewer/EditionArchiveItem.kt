/*
 * Describes one archived edition and moves it between Android components as a Parcelable or
 * Serializable, and to and from JSON through Moshi. toResource passes the item and a storage root
 * to EditionResourceLocator.ofEditionZip and returns that result unchanged. writeToParcel and
 * CREATOR.createFromParcel must handle the eight fields in the same order.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date
import nl.pellatix.edition.repositories.article.EditionResourceLocator

@JsonClass(generateAdapter = true)
public data class EditionArchiveItem(
    val id: String,
    val title: String?,
    val url: String,
    val assetBundleUrl: String,
    val publicationTime: Date,
    val storagePath: String,
    val issueDate: Date,
    val titleOverride: String? = null
) : Parcelable, Serializable {

    fun toResource(storageRoot: EditionResourceLocator.StorageRoot) =
        createDescriptor(storageRoot)

    private fun createDescriptor(storageRoot: EditionResourceLocator.StorageRoot) =
        EditionResourceLocator.ofEditionZip(storageRoot, this)

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so adding, removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(url)
        out.writeString(assetBundleUrl)
        out.writeSerializable(publicationTime)
        out.writeString(storagePath)
        out.writeSerializable(issueDate)
        out.writeString(titleOverride)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditionArchiveItem> {
        /**
         * The !! on the four required strings throws NullPointerException if the parcel held null
         * in that slot, and the Date casts throw if the slot held another type.
         */
        override fun createFromParcel(parcel: Parcel) = EditionArchiveItem(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<EditionArchiveItem?> {
            return arrayOfNulls(size)
        }
    }
}
