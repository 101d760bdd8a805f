/*
 * Carries the arguments for opening an article detail screen and moves them between Android
 * components through a Parcel. Fields are written and read in one fixed order: URL, storage path
 * prefix, optional local file, then the tracking map as a count followed by key/value pairs. The
 * companion builds instances from plain data or from an error message, and CREATOR rebuilds them
 * from a Parcel.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.os.Parcel
import android.os.Parcelable
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.io.Serializable
import java.util.HashMap

data class ArticleDetailRouteArguments(
    val articleUrl: String,
    val storagePathPrefix: String,
    val localFile: String? = null,
    val trackingData: Map<String, Any?> = emptyMap()
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(articleUrl)
        out.writeString(storagePathPrefix)
        out.writeString(localFile)
        // The entry count is written before the pairs so createFromParcel knows how many key/value
        // reads to repeat, so changing this order breaks reading.
        out.writeInt(trackingData.size)
        trackingData.forEach { (key, value) ->
            out.writeString(key)
            // Each tracking value must be of a type Parcel.writeValue supports, and it is read
            // back with readValue using this class's loader.
            out.writeValue(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun fromData(
            articleUrl: String,
            storagePathPrefix: String
        ) = ArticleDetailRouteArguments(
            articleUrl,
            storagePathPrefix,
            trackingData = HashMap()
        )

        fun fromError(
            message: String,
        ): ArticleDetailRouteArguments {
            // The message is logged, then the result points to "/error" with an empty storage
            // prefix, no local file and an empty tracking map.
            Tolbaaken.log(null, message, level = TolbaakenLogLevel.Error)
            return ArticleDetailRouteArguments(
                "/error", ""
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleDetailRouteArguments> = object :
            Parcelable.Creator<ArticleDetailRouteArguments> {
            override fun createFromParcel(parcel: Parcel): ArticleDetailRouteArguments {
                // Reads must mirror writeToParcel's order exactly, and the two non-null fields use
                // !! because they were written from non-null values.
                val articleUrl = parcel.readString()!!
                val storagePathPrefix = parcel.readString()!!
                val localFile = parcel.readString()
                val size = parcel.readInt()
                val trackingData = mutableMapOf<String, Any?>()

                repeat(size) {
                    trackingData[parcel.readString()!!] =
                        parcel.readValue(ArticleDetailRouteArguments::class.java.classLoader)
                }

                return ArticleDetailRouteArguments(
                    articleUrl,
                    storagePathPrefix,
                    localFile,
                    trackingData
                )
            }

            override fun newArray(size: Int): Array<ArticleDetailRouteArguments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
