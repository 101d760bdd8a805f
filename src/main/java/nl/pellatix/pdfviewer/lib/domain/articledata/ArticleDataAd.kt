/*
 * Holds one ad entry of article data, mapped from JSON by Moshi under identical key names and
 * passed between Android components as a Parcelable.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataAd(
    @Json(name = "fileName") val fileName: String,
    @Json(name = "id") val id: Int,
    @Json(name = "width") val width: Float,
    @Json(name = "height") val height: Float
) : Parcelable {
  override fun describeContents() = 0
  /**
   * A Parcel is read back by position, so this write order must match the read order in
   * createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(fileName)
      writeInt(id)
      writeFloat(width)
      writeFloat(height)
    }
  }

  companion object CREATOR : Parcelable.Creator<ArticleDataAd> {
    /**
     * Reads fields in the order writeToParcel wrote them; the !! throws NullPointerException if
     * the parcel holds a null string.
     */
    override fun createFromParcel(parcel: Parcel): ArticleDataAd = with(parcel) {
      return ArticleDataAd(
          fileName = readString()!!,
          id = readInt(),
          width = readFloat(),
          height = readFloat()
      )
    }

    override fun newArray(size: Int): Array<ArticleDataAd?> = arrayOfNulls(size)
  }
}
