package nl.pellatix.edition.domain.cnv

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field is non-null, so Moshi's generated adapter rejects JSON in which any key is missing
 * or null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ArticleDataArticle(
    @Json(name = "title")
    val title: String,
    @Json(name = "topTitle")
    val topTitle: String,
    @Json(name ="location")
    val location: String,
    @Json(name = "author")
    val author: String,
    @Json(name = "intro")
    val intro: String,
    @Json(name = "assets")
    val assets: List<ArticleDataAsset>,
    @Json(name = "body")
    val body: ArticleDataBodyWrapper,
    @Json(name = "boxes")
    val boxes: List<ArticleDataBox>,
    @Json(name = "ads")
    val ads: List<ArticleDataAd>
) : Parcelable
