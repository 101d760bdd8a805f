/*
 * Image background with a required source, an optional storagePath and a scaleType that defaults
 * to CENTER_CROP; scaleType's JSON form goes through the JsonScaleType qualifier.
 */
package nl.pellatix.edition.domain.editionviewer

import android.widget.ImageView
import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexBackground
import nl.pellatix.edition.domain.eom.JsonScaleType

@JsonClass(generateAdapter = true)
data class EditionBackground(
    override val source: String,
    override val storagePath: String? = null,
    @JsonScaleType override val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
) : FlexBackground
