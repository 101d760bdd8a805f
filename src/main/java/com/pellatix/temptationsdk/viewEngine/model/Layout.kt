/*
 * Reads a node's layout settings from JSON and lays one set of settings over another. fromJson
 * builds a Layout through the null-returning helpers below, so each key that is absent or JSON
 * null stays null. mergedWith keeps this object's value only where the other Layout has none.
 */
package com.pellatix.temptationsdk.viewEngine.model

import org.json.JSONObject

/**
 * Placement of a node: width/height ("fill", "wrap" or dp), its alignment in its container
 * (top/center/bottom, start/center/end) and margin/padding in dp on all sides.
 */
data class Layout(
    val width: String? = null,
    val height: String? = null,
    val alignmentVertical: String? = null,
    val alignmentHorizontal: String? = null,
    val margin: Int? = null,
    val padding: Int? = null,
) {
    /**
     * The merge goes field by field. For example, this width "fill" and margin 8, merged with
     * another whose width is null and margin is 16, gives width "fill" and margin 16.
     */
    fun mergedWith(other: Layout) = Layout(
        other.width ?: width,
        other.height ?: height,
        other.alignmentVertical ?: alignmentVertical,
        other.alignmentHorizontal ?: alignmentHorizontal,
        other.margin ?: margin,
        other.padding ?: padding,
    )

    companion object {
        fun fromJson(json: JSONObject) = Layout(
            json.optStringOrNull("width"),
            json.optStringOrNull("height"),
            json.optStringOrNull("alignmentVertical"),
            json.optStringOrNull("alignmentHorizontal"),
            json.optIntOrNull("margin"),
            json.optIntOrNull("padding"),
        )
    }
}

/**
 * Unlike optString or optInt, which return a default for a missing key, these helpers return null
 * for an absent key or an explicit JSON null. That keeps an unset value distinct from 0.
 */
internal fun JSONObject.optStringOrNull(name: String): String? = if (has(name) && !isNull(name)) getString(name) else null
internal fun JSONObject.optIntOrNull(name: String): Int? = if (has(name) && !isNull(name)) getInt(name) else null
internal fun JSONObject.optFloatOrNull(name: String): Float? = if (has(name) && !isNull(name)) getDouble(name).toFloat() else null
