/*
 * A background image with a source string, an optional storage path and a JsonScaleType-qualified
 * scale type.
 */
package nl.pellatix.edition.domain.eom

import android.widget.ImageView

interface FlexBackground {
    @JsonScaleType
    val scaleType: ImageView.ScaleType
    val source: String
    val storagePath: String?
}
