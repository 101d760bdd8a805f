package nl.pellatix.edition.domain.cnv

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Asset class in the CNV [ArticleData]
 *
 * @property caption Caption of this asset
 * @property credit Credit, e.g. photographer, of this asset
 * @property fileName Filename of this asset
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleDataAsset(
    @Json(name = "caption") val caption: String,
    @Json(name = "credit") val credit: String,
    @Json(name = "fileName") val fileName: String,
) : Parcelable
