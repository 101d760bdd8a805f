/*
 * Holds one titled group of service menu items, read from JSON by Moshi and passed between Android
 * components as a Parcelable. writeToParcel writes the title, the header flag as 0 or 1, the item
 * count and then each item. CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package nl.pellatix.edition.domain.servicemenu

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceMenuSection(
        @Json(name = "title")
        val title: String,
        @Json(name = "showHeader")
        val showHeader: Boolean,
        @Json(name = "items")
        val items: List<ServiceMenuItem>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeInt(if (showHeader) 1 else 0)
            // The count written first tells createFromParcel how many items follow; with 3 items,
            // readInt returns 3 and List runs the item creator three times.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceMenuSection> {
            // readString()!! throws if the parcel holds null at that position; any nonzero int
            // reads back as true.
            override fun createFromParcel(parcel: Parcel) = ServiceMenuSection(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    List(parcel.readInt()) { ServiceMenuItem.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<ServiceMenuSection>(size)
        }
    }
}
