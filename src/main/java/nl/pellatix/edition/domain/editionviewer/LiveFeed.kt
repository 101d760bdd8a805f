/*
 * Holds a list of feed entries of any type plus an optional update stamp, and can be decoded by
 * Moshi or passed through a Parcel. The parcel layout is the element count, then each element
 * through writeValue, then updatedAt, and createFromParcel reads them in that order. Each element
 * must therefore be a type that Parcel.writeValue supports.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LiveFeed(val data: List<Any>, val updatedAt: String? = null) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach { dest.writeValue(it) }
        dest.writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveFeed> {
            override fun createFromParcel(parcel: Parcel): LiveFeed {
                val dataSize = parcel.readInt()
                val data = ArrayList<Any?>(dataSize)
                repeat(dataSize) {
                    // LiveFeed's class loader is used to resolve the classes of Parcelable or
                    // Serializable elements when they are read back.
                    data.add(parcel.readValue(LiveFeed::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return LiveFeed(data as List<Any>, parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<LiveFeed>(size)
        }
    }
}
