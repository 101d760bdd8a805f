/*
 * Describes one page: its file name, its articles, an id, a page number, a section and a width and
 * height. Moshi fills it from JSON. The Parcelable code writes the fields in a fixed sequence:
 * fileName, the article count, each article, id, nr, section, width and height. createFromParcel
 * must consume them in exactly that sequence, because a Parcel is read positionally.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Page return object containing meta info, including a list of articles
 */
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
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ArticleDataPage> {
        override fun createFromParcel(parcel: Parcel): ArticleDataPage {
            val fileName = parcel.readString()!!
            val articles = mutableListOf<ArticleDataArticle>().apply {
                // The range end is read once, before the loop starts. Each article then consumes
                // its own record, so 2 articles means a count of 2, then two article records, then
                // id.
                for (i in 0 until parcel.readInt()) {
                    add(ArticleDataArticle.CREATOR.createFromParcel(parcel))
                }
            }
            // Arguments are evaluated left to right, so the reads after the article list run in
            // the written order: long, int, string, float, float.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        // The count comes before the articles so the reader knows how many records to read. An
        // empty list writes 0 and no records.
        parcel.writeInt(articles.size)
        for (article in articles) {
            article.writeToParcel(parcel, flags)
        }
        parcel.writeLong(id)
        parcel.writeInt(nr)
        parcel.writeString(section)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
    }

    override fun describeContents(): Int {
        return 0
    }
}
