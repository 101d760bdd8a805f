/*
 * Carries two optional reading counts and moves them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel mirror each other, so a round trip keeps a null count distinct from any
 * number.
 */
package nl.pellatix.seduction.data.network.models

import android.os.Parcel
import android.os.Parcelable

data class ContentBlockerMetering(
    val content_read: Int?,
    val max_content_to_read: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag (0 or 1) followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content_read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content_read)
        }

        if (max_content_to_read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max_content_to_read)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentBlockerMetering> {
        override fun createFromParcel(parcel: Parcel): ContentBlockerMetering {
            // Any nonzero flag counts as present. Reads must follow the write order exactly, or a
            // value would be taken as the next field's flag.
            val hasContentRead = parcel.readInt() != 0
            val contentRead = if (hasContentRead) parcel.readInt() else null

            val hasMaxContentRead = parcel.readInt() != 0
            val maxContentRead = if (hasMaxContentRead) parcel.readInt() else null

            return ContentBlockerMetering(
                contentRead,
                maxContentRead
            )
        }

        /**
         * The framework uses this to build typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ContentBlockerMetering?> {
            return arrayOfNulls(size)
        }
    }
}
