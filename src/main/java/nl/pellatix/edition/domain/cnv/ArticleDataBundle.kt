/*
 * Carries a publication's id, name, date and pages, with JSON key "pubDate" mapped onto
 * publicationDate. Its Parcel form is an int, a string, a long, a page count, and then each page's
 * own parcel data in sequence.
 */
package nl.pellatix.edition.domain.cnv

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataBundle(@Json(name = "id") val id: Int,
                             @Json(name = "pubName") val pubName: String,
                             @Json(name = "pubDate") val publicationDate: Long,
                             @Json(name = "pages") val pages: List<ArticleDataPage>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(pubName)
        out.writeLong(publicationDate)
        // The count comes first so the reader knows how many page records follow. For example, 3
        // pages write 3 and then three page records.
        out.writeInt(pages.size)
        // Pages are written inline with their own writeToParcel, so reading must call
        // ArticleDataPage.CREATOR directly, in the same order.
        pages.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ArticleDataBundle> {

        override fun createFromParcel(parcel: Parcel): ArticleDataBundle {
            val id = parcel.readInt()
            // This throws if the string read back is null.
            val pubName = parcel.readString()!!
            val pubDate = parcel.readLong()
            val pagesSize = parcel.readInt()
            // List builds its elements in index order, so each call consumes the next page record.
            val pages = List(pagesSize) { ArticleDataPage.CREATOR.createFromParcel(parcel) }
            return ArticleDataBundle(id, pubName, pubDate, pages)
        }

        override fun newArray(size: Int): Array<ArticleDataBundle?> = arrayOfNulls(size)
    }
}
