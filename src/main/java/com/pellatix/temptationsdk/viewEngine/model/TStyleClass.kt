package com.pellatix.temptationsdk.viewEngine.model

import org.json.JSONObject

/**
 * Look of a node; colours as "#rrggbb" or "#aarrggbb", sizes in dp (text in sp). The focused
 * values apply while a container has focus and fall back to the plain ones.
 */
data class TStyleClass(
    val layout: Layout? = null,
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null,
    val borderWidth: Float? = null,
    val borderColor: String? = null,
    val disabledBackgroundColor: String? = null,
    val focusedBackgroundColor: String? = null,
    val focusedBorderWidth: Float? = null,
    val focusedBorderColor: String? = null,
    val textColor: String? = null,
    val textSize: Float? = null,
) {
    /** The values of [other] win where it has them. */
    fun mergedWith(other: TStyleClass) = TStyleClass(
        layout?.let { l -> other.layout?.let { l.mergedWith(it) } ?: l } ?: other.layout,
        other.backgroundColor ?: backgroundColor,
        other.cornerRadius ?: cornerRadius,
        other.borderWidth ?: borderWidth,
        other.borderColor ?: borderColor,
        other.disabledBackgroundColor ?: disabledBackgroundColor,
        other.focusedBackgroundColor ?: focusedBackgroundColor,
        other.focusedBorderWidth ?: focusedBorderWidth,
        other.focusedBorderColor ?: focusedBorderColor,
        other.textColor ?: textColor,
        other.textSize ?: textSize,
    )

    companion object {
        fun fromJson(json: JSONObject) = TStyleClass(
            json.optJSONObject("layout")?.let { Layout.fromJson(it) },
            json.optStringOrNull("backgroundColor"),
            json.optFloatOrNull("cornerRadius"),
            json.optFloatOrNull("borderWidth"),
            json.optStringOrNull("borderColor"),
            json.optStringOrNull("disabledBackgroundColor"),
            json.optStringOrNull("focusedBackgroundColor"),
            json.optFloatOrNull("focusedBorderWidth"),
            json.optStringOrNull("focusedBorderColor"),
            json.optStringOrNull("textColor"),
            json.optFloatOrNull("textSize"),
        )
    }
}
