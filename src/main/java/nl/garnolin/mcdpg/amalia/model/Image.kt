package nl.garnolin.mcdpg.amalia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * An image of the world API, at its given URL.
 */
@Serializable
@Parcelize
data class Image(
    val url: String,
) : Parcelable {
    val defaultUrl: String get() = url

    fun buildUrl(): String = url
}
