/*
 * Carries one publication's id, name, date and page list, both as JSON through its Moshi adapter
 * and through Android Parcels. The parcel layout is id, name, date and page count, followed by
 * each page written by the page itself, and createFromParcel reads these back in that exact order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleDataBundle(
  @Json(name = "id")
  public val id: Int,
  @Json(name = "pubName")
  public val pubName: String,
  @Json(name = "pubDate")
  public val publicationDate: Long,
  @Json(name = "pages")
  public val pages: List<ArticleDataPage>,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeInt(id)
    out.writeString(pubName)
    out.writeLong(publicationDate)
    // The count prefix tells createFromParcel how many pages to read, because the pages are
    // written back to back with no per-item markers.
    out.writeInt(pages.size)
    for (page in pages) {
        page.writeToParcel(out, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ArticleDataBundle> = object : Parcelable.Creator<ArticleDataBundle> {
      public override fun createFromParcel(parcel: Parcel): ArticleDataBundle {
        val id = parcel.readInt()
        // The non-null assertion holds because writeToParcel always writes a non-null pubName.
        val pubName = parcel.readString()!!
        val publicationDate = parcel.readLong()
        val pageCount = parcel.readInt()
        val pages = ArrayList<ArticleDataPage>(pageCount)
        for (i in 0 until pageCount) {
            pages.add(ArticleDataPage.CREATOR.createFromParcel(parcel))
        }
        return ArticleDataBundle(id, pubName, publicationDate, pages)
      }

      public override fun newArray(size: Int): Array<ArticleDataBundle?> = arrayOfNulls(size)
    }
  }

}
