/*
 * Wraps the list of service menu sections and makes it Parcelable by hand. writeToParcel writes
 * the section count and then each section in order. CREATOR reads the count back and rebuilds that
 * many sections through ServiceMenuSection.CREATOR, so both sides must keep the same order.
 */
package nl.pellatix.edition.domain.servicemenu

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceMenu(
        @Json(name = "sections") val sections: List<ServiceMenuSection>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceMenu> {
            override fun createFromParcel(source: Parcel): ServiceMenu {
                return ServiceMenu(mutableListOf<ServiceMenuSection>().apply {
                    // An empty menu writes a count of 0, so repeat runs zero times and the result
                    // is an empty list.
                    repeat(source.readInt()) {
                        add(ServiceMenuSection.CREATOR.createFromParcel(source))
                    }
                })
            }

            override fun newArray(size: Int): Array<ServiceMenu?> = arrayOfNulls(size)
        }
    }
}
