/*
 * Holds a text string and a type string, mapped from the JSON keys text and type, and is passed
 * between Android components as a Parcelable.
 */
package nl.pellatix.edition.domain.cnv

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
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes text before type, and createFromParcel reads them back in that same order, with its
     * !! throwing if either value comes back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<ArticleDataElement> {
        override fun createFromParcel(parcel: Parcel): ArticleDataElement {
            return ArticleDataElement(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ArticleDataElement?> {
            return arrayOfNulls(size)
        }
    }
}
