package nl.pellatix.edition.domain.cnv

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * The article body content wrapper.
 *
 * @property element Elements of the article body
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleDataBodyWrapper(
    @Json(name = "element") val element: List<ArticleDataElement>
) : Parcelable
