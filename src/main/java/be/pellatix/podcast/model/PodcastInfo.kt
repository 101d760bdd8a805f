/*
 * Identifies a podcast item by id, type and source and lets it pass between Android components as
 * a Parcelable. writeToParcel and CREATOR must handle the three values in the same order: id, type
 * name, then source. The type travels as its enum name and is rebuilt with valueOf. Equality and
 * hashing use all three values.
 */
package be.pellatix.podcast.model

import android.os.Parcel
import android.os.Parcelable

class PodcastInfo
(
    val id: String?,
    val type: PodcastType,
    val source: String?,
) : Parcelable
{
    companion object {
        const val SOURCE_OMNY = "omnystudio"
        const val TYPE_PODCAST = "podcast"
        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastInfo> {
            // A null type name makes the !! throw, and a name outside PodcastType makes valueOf
            // throw.
            override fun createFromParcel(source: Parcel): PodcastInfo {
                return PodcastInfo(
                    source.readString(),
                    PodcastType.valueOf(source.readString()!!),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PodcastInfo?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    // Counts as empty when id or source is null or empty, whatever the type.
    fun isEmpty(): Boolean {
        return id.isNullOrEmpty() || source.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastInfo) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PodcastInfo(id=$id, type=$type, source=$source)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type.name)
        writeString(source)
    }

}
