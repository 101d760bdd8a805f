/*
 * Reads and writes EditionTeaser objects as JSON objects with the keys articleId, flexbox and
 * articleRef through Moshi. Each field goes to a child adapter that the constructor gets from the
 * Moshi instance. fromJson records in a bit mask which optional keys it read, then calls either
 * the plain constructor or a defaults constructor found by reflection, which it caches after the
 * first lookup. toJson writes the three keys in a fixed order.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditionTeaserJsonAdapter : JsonAdapter<EditionTeaser> {
    /**
     * The order of the keys here fixes the indexes that selectName returns and that the when in
     * fromJson switches on.
     */
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val editionFlexBoxAdapter: JsonAdapter<EditionFlexBox>
    private val nullableEditionArticleRefAdapter: JsonAdapter<EditionArticleRef?>
    @Volatile
    private var constructorRef: Constructor<EditionTeaser>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(EditionTeaser)"
    }

    @OptIn(ExperimentalStdlibApi::class)
  constructor(moshi: Moshi) : super() {
        options = JsonReader.Options.of(
            "articleId",
            "flexbox",
            "articleRef"
        )
        nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "articleId"
        )
        editionFlexBoxAdapter = moshi.adapter(
            EditionFlexBox::class.java,
            emptySet(),
            "flexbox"
        )
        nullableEditionArticleRefAdapter = moshi.adapter(
            EditionArticleRef::class.java,
            emptySet(),
            "articleRef"
        )
    }

    override fun fromJson(reader: JsonReader): EditionTeaser {
        // Every bit starts set, and a cleared bit marks a parameter that was read from JSON. Bit 0
        // is articleId and bit 2 is articleRef; bit 1, for flexbox, is never cleared because that
        // key is required.
        var mask0 = -1
        var articleId: String? = null
        var flexbox: EditionFlexBox? = null
        var articleRef: EditionArticleRef? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit null for flexbox fails here, while a missing flexbox key fails
                    // only after the whole object has been read.
                    flexbox = editionFlexBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flexbox", "flexbox", reader)
                }
                2 -> {
                    articleRef = nullableEditionArticleRefAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, so the direct call happens only when both
        // articleId and articleRef appeared. JSON holding just flexbox leaves mask0 at -1 and
        // takes the reflective path, where the set bits tell the constructor which parameters take
        // their defaults.
        return if (mask0 == 0xfffffffa.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            EditionTeaser(
                articleId = articleId,
                flexbox = flexbox ?: throw Util.missingProperty("flexbox", "flexbox", reader),
                articleRef = articleRef
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<EditionTeaser> = this.constructorRef ?:
            EditionTeaser::class.java.getDeclaredConstructor(String::class.java, EditionFlexBox::class.java, EditionArticleRef::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor.
            localConstructor.newInstance(
                articleId, flexbox ?: throw Util.missingProperty("flexbox", "flexbox", reader), articleRef, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EditionTeaser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, value.articleId)
        writer.name("flexbox")
        editionFlexBoxAdapter.toJson(writer, value.flexbox)
        writer.name("articleRef")
        nullableEditionArticleRefAdapter.toJson(writer, value.articleRef)
        writer.endObject()
    }
}
