/*
 * Background with an image source, an optional storage path and a scale type that defaults to
 * CENTER_CROP and is read through the JsonScaleType qualifier.
 */
package nl.pellatix.edition.domain.eom

import android.widget.ImageView
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimBackground(
    override val source: String,
    override val storagePath: String? = null,
    @JsonScaleType
    override val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
) : FlexBackground
