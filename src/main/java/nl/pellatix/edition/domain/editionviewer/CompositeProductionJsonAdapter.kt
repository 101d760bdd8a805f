/*
 * Converts CompositeProduction to and from JSON objects with Moshi. Reading walks the object's
 * keys, matches each one against a fixed name table by position, and hands the value to a String
 * adapter or to an Int adapter qualified with ArgbColor. Writing emits the same four keys in the
 * same order. _id and title must be present and non-null, while either colour may be absent or
 * null.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.getFieldJsonQualifierAnnotations
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import nl.pellatix.edition.domain.ArgbColor

@Suppress("DEPRECATION")
public class CompositeProductionJsonAdapter(moshi: Moshi) : JsonAdapter<CompositeProduction>() {
    /**
     * The positions 0 to 3 here are the selectName results handled in fromJson, so reordering
     * these names means reordering the when branches too.
     */
    private val options: Options = Options.of("_id", "title", "backgroundColor", "textColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "_id")

    /**
     * This field carries the ArgbColor annotation so that reading its qualifier annotations by
     * reflection gives Moshi that qualifier, and Moshi then resolves whichever adapter is
     * registered for ArgbColor-qualified Ints.
     */
    @field:ArgbColor
    private val nullableIntAtArgbColorAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType,
            getFieldJsonQualifierAnnotations(javaClass, "nullableIntAtArgbColorAdapter"),
            "backgroundColor")

    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CompositeProduction").append(')') }

    public override fun fromJson(reader: JsonReader): CompositeProduction {
        var _id: String? = null
        var title: String? = null
        var backgroundColor: Int? = null
        var textColor: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key simply
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("_id", "_id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                // Both colour fields share one adapter; a JSON null or a missing key leaves the
                // colour null.
                2 -> backgroundColor = nullableIntAtArgbColorAdapter.fromJson(reader)
                3 -> textColor = nullableIntAtArgbColorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after the whole object has been consumed, so
        // {"title":"A"} fails here on _id and not while reading.
        return CompositeProduction(
            _id = _id ?: throw missingProperty("_id", "_id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            backgroundColor = backgroundColor,
            textColor = textColor
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CompositeProduction?) {
        // Null input is rejected instead of being written as JSON null; callers need the nullSafe
        // wrapper for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("backgroundColor")
        nullableIntAtArgbColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("textColor")
        nullableIntAtArgbColorAdapter.toJson(writer, value_.textColor)
        writer.endObject()
    }
}
