/*
 * Pairs three JSON strings with ImageView scale types for TwoWayMapper; no other scale type has a
 * string here.
 */
package nl.pellatix.edition.domain.eom

import android.widget.ImageView

internal class ScaleTypeAdapter : TwoWayMapper<ImageView.ScaleType>(
    mapOf(
        "fit" to ImageView.ScaleType.FIT_XY,
        "center_crop" to ImageView.ScaleType.CENTER_CROP,
        "center_inside" to ImageView.ScaleType.CENTER_INSIDE,
    )
)
