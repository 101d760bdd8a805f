/*
 * Holds one article element as a pair of strings, text and type, which Moshi reads from JSON and
 * Android carries between components in a Parcel. writeToParcel writes text and then type, and
 * createFromParcel reads them back in that same order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataElement(
        @Json(name = "text")
        val text: String,
        @Json(name = "type")
        val type: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ArticleDataElement> {
        /**
         * Each readString must match a writeString in writeToParcel, and the first read returns
         * text.
         */
        override fun createFromParcel(parcel: Parcel): ArticleDataElement {
            return ArticleDataElement(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ArticleDataElement?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
