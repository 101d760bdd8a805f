/*
 * Holds one article of article data, with text fields, lists of assets, boxes and ads, and a body
 * wrapper, decoded from JSON by Moshi and carried in Parcels. Parceling writes the five strings,
 * then each list as a count followed by its elements, with the body placed between assets and
 * boxes; the creator reads back in that exact order.
 */
package nl.pellatix.pdfviewer.lib.domain.articledata

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDataArticle(
    @Json(name = "title") val title: String,
    @Json(name = "topTitle") val topTitle: String,
    @Json(name = "location") val location: String,
    @Json(name = "author") val author: String,
    @Json(name = "intro") val intro: String,
    @Json(name = "assets") val assets: List<ArticleDataAsset>,
    @Json(name = "body") val body: ArticleDataBodyWrapper,
    @Json(name = "boxes") val boxes: List<ArticleDataBox>,
    @Json(name = "ads") val ads: List<ArticleDataAd>
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(title)
      writeString(topTitle)
      writeString(location)
      writeString(author)
      writeString(intro)
      // The count tells createFromParcel how many records follow; two assets, for example, write 2
      // and then two asset records.
      writeInt(assets.size)
      assets.forEach { it.writeToParcel(dest, flags) }
      body.writeToParcel(dest, flags)
      writeInt(boxes.size)
      boxes.forEach { it.writeToParcel(dest, flags) }
      writeInt(ads.size)
      ads.forEach { it.writeToParcel(dest, flags) }
    }
  }

  companion object CREATOR : Parcelable.Creator<ArticleDataArticle> {
    /**
     * List(readInt()) reads the count first and then calls the element creator that many times, so
     * a count of 0 yields an empty list.
     */
    override fun createFromParcel(parcel: Parcel): ArticleDataArticle = with(parcel) {
      return ArticleDataArticle(
          title = readString()!!,
          topTitle = readString()!!,
          location = readString()!!,
          author = readString()!!,
          intro = readString()!!,
          assets = List(readInt()) { ArticleDataAsset.createFromParcel(parcel) },
          body = ArticleDataBodyWrapper.createFromParcel(parcel),
          boxes = List(readInt()) { ArticleDataBox.CREATOR.createFromParcel(parcel) },
          ads = List(readInt()) { ArticleDataAd.createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<ArticleDataArticle?> = arrayOfNulls(size)
  }
}
