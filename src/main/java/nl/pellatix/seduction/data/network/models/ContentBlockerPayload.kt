/*
 * Holds the fourteen optional text and link strings of a content blocker and flattens them into a
 * Parcel as a plain sequence of strings. writeToParcel and createFromParcel work purely by
 * position, since no field names or counts are stored. Both methods must therefore list the fields
 * in the same order.
 */
package nl.pellatix.seduction.data.network.models

import android.os.Parcel
import android.os.Parcelable

data class ContentBlockerPayload(
    val header: String?,
    val title: String?,
    val body: String?,
    val bodyBulletText: String?,
    val buttonLabel: String?,
    val buttonNavigationUrl: String?,
    val buttonTargetUrl: String?,
    val bottomText: String?,
    val bottomLinkText: String?,
    val bottomLinkNavigationUrl: String?,
    val bottomLinkTargetUrl: String?,
    val footerLinkText: String?,
    val footerLinkNavigationUrl: String?,
    val footerLinkTargetUrl: String?
) : Parcelable {
    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString records null itself, so unlike ContentBlockerMetering no separate
     * presence flag is written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(bodyBulletText)
        parcel.writeString(buttonLabel)
        parcel.writeString(buttonNavigationUrl)
        parcel.writeString(buttonTargetUrl)
        parcel.writeString(bottomText)
        parcel.writeString(bottomLinkText)
        parcel.writeString(bottomLinkNavigationUrl)
        parcel.writeString(bottomLinkTargetUrl)
        parcel.writeString(footerLinkText)
        parcel.writeString(footerLinkNavigationUrl)
        parcel.writeString(footerLinkTargetUrl)
    }

    companion object CREATOR : Parcelable.Creator<ContentBlockerPayload> {
        /**
         * Arguments are positional and read in write order, from header first to
         * footerLinkTargetUrl last. Adding or moving a field in only one of the two methods shifts
         * every later string into the wrong property.
         */
        override fun createFromParcel(parcel: Parcel): ContentBlockerPayload {
            return ContentBlockerPayload(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentBlockerPayload?> {
            return arrayOfNulls(size)
        }
    }
}
