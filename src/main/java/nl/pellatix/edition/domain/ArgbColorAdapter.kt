/*
 * Converts between a packed ARGB Int and a JSON object holding alpha, red, green and blue as
 * fractions from 0 to 1. FACTORY returns this adapter only when the requested type carries the
 * ArgbColor qualifier. fromJson scales each fraction by 255 and packs the bytes, while toJson
 * unpacks the bytes and divides by 255.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ArgbColorAdapter(private val moshi: Moshi) : JsonAdapter<Int>() {

    companion object {
        /**
         * Returns null for unqualified types so Moshi falls through to its other adapters; the
         * type itself is not checked.
         */
        val FACTORY: JsonAdapter.Factory = JsonAdapter.Factory { type: Type?, annotations: Set<Annotation?>, moshi: Moshi ->
            if (annotations.any { it is ArgbColor }) ArgbColorAdapter(moshi) else null
        }
    }

    override fun fromJson(reader: JsonReader): Int? {
        // Missing channels default to opaque black: alpha 1.0, colours 0.0.
        var alpha = 1.0
        var red = 0.0
        var blue = 0.0
        var green = 0.0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "red" -> red = reader.nextDouble()
                "green" -> green = reader.nextDouble()
                "blue" -> blue = reader.nextDouble()
                "alpha" -> alpha = reader.nextDouble()
                else -> reader.skipValue()
            }
        }
        reader.endObject();

        // Truncates rather than rounds: red 0.5 gives 127.5, which becomes 127 (0x7F).
        return fromArgb(
            (alpha * 255).toInt(),
            (red * 255).toInt(),
            (green * 255).toInt(),
            (blue * 255).toInt()
        )
    }

    override fun toJson(writer: JsonWriter, value: Int?) {
        val responseScalarAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(), null)

        if (value != null) {
            val alpha: Double = alpha(value) / 255.0
            val red: Double = red(value) / 255.0
            val green: Double = green(value) / 255.0
            val blue: Double = blue(value) / 255.0

            writer.beginObject()
            writer.name("alpha")
            responseScalarAdapter.toJson(writer, alpha)

            writer.name("red")
            responseScalarAdapter.toJson(writer, red)

            writer.name("green")
            responseScalarAdapter.toJson(writer, green)

            writer.name("blue")
            responseScalarAdapter.toJson(writer, blue)

            writer.endObject()
        } else {
            writer.nullValue()
        }
    }

    private fun fromArgb(alpha: Int, red: Int, green: Int, blue: Int): Int {
        return alpha shl 24 or (red shl 16) or (green shl 8) or blue
    }

    private fun alpha(argb: Int): Int {
        // ushr keeps alpha in 0..255 even when the top bit is set, e.g. 0xFF000000 gives 255 where
        // shr would give -1.
        return argb ushr 24
    }

    private fun red(argb: Int): Int {
        // Masking with 0xFF drops the alpha bits that shr brings down.
        return argb shr 16 and 0xFF
    }

    private fun green(argb: Int): Int {
        return argb shr 8 and 0xFF
    }

    private fun blue(argb: Int): Int {
        return argb and 0xFF
    }
}
