/*
 * Maps "left", "center" and "right" to Android Gravity constants for TwoWayMapper.
 */
package nl.pellatix.edition.domain.eom

import android.view.Gravity

class HorizontalAlignAdapter : TwoWayMapper<Int>(
    mapOf(
        "left" to Gravity.START,
        "center" to Gravity.CENTER_HORIZONTAL,
        "right" to Gravity.END,
    )
)
