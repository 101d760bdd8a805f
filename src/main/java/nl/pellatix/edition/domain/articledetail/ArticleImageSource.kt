/*
 * Describes where an article image comes from, as a type, an optional storage path and a URL. It
 * is parsed from a React Native bridge map and carried as a Parcel, or as a Bundle nested inside
 * ArticleImage's. parseSource insists on type and URL but accepts a missing storage path.
 * writeToParcel and CREATOR share the order type, storage path, URL.
 */
package nl.pellatix.edition.domain.articledetail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

data class ArticleImageSource(val type: String, val storagePath: String?, val url: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(storagePath)
        out.writeString(url)
    }

    fun asBundle(): Bundle {
        return Bundle().apply {
            putString(TYPE, type)
            putString(STORAGE_PATH, storagePath)
            putString(URL, url)
        }
    }

    companion object {

        /**
         * This bridge key has a leading underscore, unlike the other two keys.
         */
        const val TYPE: String = "_type"
        const val STORAGE_PATH: String = "storagePath"
        const val URL: String = "url"

        /**
         * Returns null if either type or url comes back null, and logs both values when a logger
         * is set. storagePath is null whenever its key is absent.
         */
        fun parseSource(source: ReadableMap): ArticleImageSource? {
            val type = source.getString(TYPE)
            val url = source.getString(URL)
            return if (type != null && url != null) {
                ArticleImageSource(type, if (source.hasKey(STORAGE_PATH)) source.getString(STORAGE_PATH) else null, url)
            } else {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null,
                            "Source '$TYPE' or '$URL' was null ('$TYPE':'$type', '$URL':'$url').",
                            null, TolbaakenLogLevel.Warn)
                }
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleImageSource> = object : Parcelable.Creator<ArticleImageSource> {

            override fun createFromParcel(parcel: Parcel): ArticleImageSource {
                // The two non-null assertions hold because writeToParcel can only have written the
                // non-null type and url that the constructor requires.
                return ArticleImageSource(parcel.readString()!!, parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ArticleImageSource?> {
                return arrayOfNulls(size)
            }
        }


    }


}
