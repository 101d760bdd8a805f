/*
 * Describes one entry of an article's ads list: an optional file name, an id and a float width and
 * height, read from JSON through Moshi and passable between Android components as a Parcelable.
 */
package nl.pellatix.edition.domain.cnv

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ArticleDataAd(
    @Json(name = "fileName")
    val fileName: String?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "width")
    val width: Float,
    @Json(name = "height")
    val height: Float
) : Parcelable
