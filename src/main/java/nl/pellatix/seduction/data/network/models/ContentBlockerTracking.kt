/*
 * Carries four optional tracking strings and lets them travel in a Parcel, for example inside an
 * Intent or Bundle. The write and read paths must keep the same field order (id, rule_reference,
 * ab_test_reference, ab_test_variant), and a null field round-trips as null.
 */
package nl.pellatix.seduction.data.network.models

import android.os.Parcel
import android.os.Parcelable

data class ContentBlockerTracking(
    val id: String?,
    val rule_reference: String?,
    val ab_test_reference: String?,
    val ab_test_variant: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(rule_reference)
        parcel.writeString(ab_test_reference)
        parcel.writeString(ab_test_variant)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentBlockerTracking> {
        /**
         * Reads fields in the exact order they were written; since all four are strings, swapping
         * two reads would silently swap their values.
         */
        override fun createFromParcel(parcel: Parcel): ContentBlockerTracking =
            ContentBlockerTracking(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ContentBlockerTracking?> = arrayOfNulls(size)
    }
}
