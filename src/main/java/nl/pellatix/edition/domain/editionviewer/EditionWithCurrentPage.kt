/*
 * Pairs an edition archive item with the page the viewer shows, and can travel through a Parcel or
 * through Java serialization. writeToParcel writes activePage first and then the item's own data,
 * and CREATOR reads them back in that same order, so the two must be changed together.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EditionWithCurrentPage(
    var activePage: Int = 0,
    val editionArchiveItem: EditionArchiveItem
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(activePage)
        editionArchiveItem.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditionWithCurrentPage> {
            override fun createFromParcel(parcel: Parcel) =
                EditionWithCurrentPage(parcel.readInt(),
                    EditionArchiveItem.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<EditionWithCurrentPage>(size)
        }
    }
}
