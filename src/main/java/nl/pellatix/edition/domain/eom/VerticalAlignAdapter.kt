/*
 * Maps the JSON strings "top", "center" and "bottom" to Android Gravity vertical flags and back.
 */
package nl.pellatix.edition.domain.eom

import android.view.Gravity

@Suppress("MemberVisibilityCanBePrivate")
internal class VerticalAlignAdapter : TwoWayMapper<Int>(
    encodeMap = mapOf("top" to Gravity.TOP, "center" to Gravity.CENTER_VERTICAL, "bottom" to Gravity.BOTTOM)
)
