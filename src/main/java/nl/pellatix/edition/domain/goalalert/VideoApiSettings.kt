/*
 * Holds five required string settings; Moshi reads and writes it through
 * VideoApiSettingsJsonAdapter.
 */
package nl.pellatix.edition.domain.goalalert

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class VideoApiSettings(
    val user: String,
    val password: String,
    val brandShort: String,
    val endpointUrl: String,
    val product: String,
)
