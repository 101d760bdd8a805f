/*
 * Holds a nullable file name and a number, and lets the pair travel inside an Android Parcel.
 * CREATOR rebuilds it by reading the same two values in the order writeToParcel wrote them.
 */
package nl.pellatix.edition.domain.cnv

import android.os.Parcel
import android.os.Parcelable

data class CnvNavigationItem(
    val fileName: String?,
    val nr: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // createFromParcel reads in this exact order. Adding or reordering fields here without
        // changing it would corrupt the rebuilt item.
        parcel.apply {
            writeString(fileName)
            writeInt(nr)
        }
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<CnvNavigationItem> = object : Parcelable.Creator<CnvNavigationItem> {
            override fun createFromParcel(parcel: Parcel) = CnvNavigationItem(
                fileName = parcel.readString(),
                nr = parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<CnvNavigationItem>(size)
        }
    }
}
