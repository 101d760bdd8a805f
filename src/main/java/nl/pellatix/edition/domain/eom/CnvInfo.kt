/*
 * Holds CnvInfo data that Moshi can build from JSON through its generated adapter and that Android
 * can pass through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the properties
 * in the same order, so adding or reordering a property means changing both.
 */
package nl.pellatix.edition.domain.eom

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CnvInfo(
    val isCnvAvailable: Boolean,
    val cnvNavigationText: String,
    val cnvNavigationTitleText: String,
    val cnvNavigationTitleSubText: String,
    val cnvId: String?,
    val cnvOpenText: String = "Open",
    val cnvDate: String? = null,
    val cnvUrl: String,
    val cnvCoverImageUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero Int as true.
        parcel.writeInt(if (isCnvAvailable) 1 else 0)
        parcel.writeString(cnvNavigationText)
        parcel.writeString(cnvNavigationTitleText)
        parcel.writeString(cnvNavigationTitleSubText)
        parcel.writeString(cnvId)
        parcel.writeString(cnvOpenText)
        parcel.writeString(cnvDate)
        parcel.writeString(cnvUrl)
        parcel.writeString(cnvCoverImageUrl)
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CnvInfo> {
        override fun createFromParcel(parcel: Parcel): CnvInfo {
            // Each !! read matches a non-null property, so a null read there, such as from a
            // mismatched order, throws NullPointerException.
            return CnvInfo(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CnvInfo?> {
            return arrayOfNulls(size)
        }
    }
}
