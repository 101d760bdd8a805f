/*
 * Reads a '#'-prefixed color string of 7 or 9 characters into an Int and writes an Int back with a
 * leading '#'. Any other shape throws; the 9-character form also passes through rgbaToArgb.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class RgbaColorAdapter : JsonAdapter<Int>() {
    override fun fromJson(reader: JsonReader): Int? {
        val value = reader.nextString()
        check(value.startsWith('#')) { "Can't parse color: $value" }

        return when (value.length) {
            7 -> parseColor(value)
            9 -> rgbaToArgb(parseColor(value))
            else -> error("Can't parse color: $value")
        }
    }

    override fun toJson(writer: JsonWriter, argb: Int?) {
        // A null color is written as if it were 0.
        writer.value("#" + argbToRgba(argb ?: 0))
    }
}
