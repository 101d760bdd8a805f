/*
 * Reads a JSON object whose only recognised key is "element" into an ArticleDataBodyWrapper, and
 * writes it back out. The list itself is handled by a List<ArticleDataElement> adapter obtained
 * from Moshi once, in the constructor. Reading requires the key to be present and non-null;
 * unknown keys are skipped.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDataBodyWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDataBodyWrapper>() {
    /**
     * Each position in this list is the index that selectName returns, so "element" matches branch
     * 0 in fromJson.
     */
    @JvmField val options: JsonReader.Options = JsonReader.Options.of("element")
    @JvmField val listOfArticleDataElementAdapter: JsonAdapter<List<ArticleDataElement>> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDataElement::class.java),
        emptySet(), "element")

    /**
     * The capacity 44 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(",
     * 22 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArticleDataBodyWrapper").append(')') }

    override fun fromJson(reader: JsonReader): ArticleDataBodyWrapper {
        reader.beginObject()
        // This stays null until the key is seen, so an absent key can be told apart after the
        // loop.
        var element: List<ArticleDataElement>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. If the key appears twice, the later value
                // overwrites the earlier one.
                0 -> element = listOfArticleDataElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("element", "element", reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // The value must be skipped as well as the name, or the reader would be left
                // positioned on the unread value.
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "element" key, such as {}, fails here after the whole object has been
        // consumed.
        return ArticleDataBodyWrapper(
                element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDataBodyWrapper?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element")
        listOfArticleDataElementAdapter.toJson(writer, value_.element)
        writer.endObject()
    }
}
