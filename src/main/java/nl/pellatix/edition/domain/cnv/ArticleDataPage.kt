/*
 * Describes one page with its file name, section, number, dimensions and list of articles, read
 * from JSON through Moshi and written into an Android Parcel by hand. writeToParcel and
 * createFromParcel must keep exactly the same field order, because the Parcel carries no field
 * names.
 */
package nl.pellatix.edition.domain.cnv

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataPage(
    @Json(name = "fileName")
    val fileName: String,
    @Json(name = "articles")
    val articles: List<ArticleDataArticle>,
    @Json(name = "id")
    val id: Long,
    @Json(name = "nr")
    val nr: Int,
    @Json(name = "section")
    val section: String,
    @Json(name = "width")
    val width: Float,
    @Json(name = "height")
    val height: Float
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        // The article count is written before the article records so the reader knows how many to
        // rebuild; with two articles, the Parcel holds 2 followed by two records.
        parcel.writeInt(articles.size)
        articles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(id)
        parcel.writeInt(nr)
        parcel.writeString(section)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
    }

    companion object CREATOR : Parcelable.Creator<ArticleDataPage> {
        override fun createFromParcel(parcel: Parcel): ArticleDataPage {
            val fileName = parcel.readString()!!
            val articleCount = parcel.readInt()
            val articles = ArrayList<ArticleDataArticle>(articleCount).apply {
                for (i in 0 until articleCount)
                    add(parcelableCreator<ArticleDataArticle>().createFromParcel(parcel))
            }

            // Arguments are evaluated left to right, so id, nr, section, width and height are read
            // in the order writeToParcel wrote them after the articles.
            return ArticleDataPage(
                fileName,
                articles,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ArticleDataPage?> {
            return arrayOfNulls(size)
        }
    }
}
