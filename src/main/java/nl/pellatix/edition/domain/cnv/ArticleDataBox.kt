/*
 * Holds a rectangle of four floats (x, y, width, height) that can be carried across an Android
 * Parcel. JSON conversion comes from the generated adapter requested by @JsonClass.
 */
package nl.pellatix.edition.domain.cnv

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataBox(@Json(name = "x") val x: Float,
                          @Json(name = "y") val y: Float,
                          @Json(name = "width") val width: Float,
                          @Json(name = "height") val height: Float) : Parcelable {

    /**
     * Returning 0 declares that no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The fields are written in the order x, y, width, height, and createFromParcel reads them
     * back in that same order. Changing one order without the other would swap values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeFloat(width)
        out.writeFloat(height)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<ArticleDataBox> {
        override fun createFromParcel(parcel: Parcel): ArticleDataBox {
            val x = parcel.readFloat()
            val y = parcel.readFloat()
            val width = parcel.readFloat()
            val height = parcel.readFloat()
            return ArticleDataBox(x, y, width, height)
        }

        /**
         * The array's slots start as null.
         */
        override fun newArray(size: Int): Array<ArticleDataBox?> = arrayOfNulls(size)
    }
}
