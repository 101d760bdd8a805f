/*
 * Holds one rectangle as four floats and lets it travel in an Android Parcel, writing x, y, width
 * and height in turn and rebuilding the box from four reads in the same order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleDataBox(
  @Json(name = "x")
  public val x: Float,
  @Json(name = "y")
  public val y: Float,
  @Json(name = "width")
  public val width: Float,
  @Json(name = "height")
  public val height: Float,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeFloat(x)
    out.writeFloat(y)
    out.writeFloat(width)
    out.writeFloat(height)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ArticleDataBox> = object : Parcelable.Creator<ArticleDataBox> {
      // The four readFloat calls fill the constructor arguments by position, so their order must
      // match writeToParcel; swapping two writes would silently swap coordinates.
      public override fun createFromParcel(parcel: Parcel): ArticleDataBox = ArticleDataBox(
          parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())

      public override fun newArray(size: Int): Array<ArticleDataBox?> = arrayOfNulls(size)
    }
  }

}
