/*
 * One service menu entry, read from JSON and passed through Parcels by hand. writeToParcel writes
 * the title, the subtitle, the type's enum name and the url as four strings, and createFromParcel
 * reads them back in that same order.
 */
package nl.pellatix.edition.domain.servicemenu

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceMenuItem(
        @Json(name = "title") val title: String,
        @Json(name = "subtitle") val subtitle: String,
        @Json(name = "type") val type: ServiceMenuItemType,
        @Json(name = "url") val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // Storing the constant's name rather than its ordinal means the read side resolves it with
        // Enum.valueOf, which throws if no constant has that name.
        dest.writeString(type.name)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceMenuItem> {
            override fun createFromParcel(source: Parcel): ServiceMenuItem {
                // Each !! read throws if title, subtitle or type comes back null; only url is read
                // as nullable, matching its property type.
                return ServiceMenuItem(
                        source.readString()!!,
                        source.readString()!!,
                        java.lang.Enum.valueOf(ServiceMenuItemType::class.java, source.readString()!!),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<ServiceMenuItem?> = arrayOfNulls(size)
        }
    }
}
