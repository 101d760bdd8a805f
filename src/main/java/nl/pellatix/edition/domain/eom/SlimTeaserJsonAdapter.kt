/*
 * Converts SlimTeaser to and from a JSON object with articleId, flexbox and articleRef keys.
 * fromJson reads keys in any order into locals and tracks which defaulted properties arrived in a
 * bit mask. On both construction paths it checks that a flexbox was read before building the
 * object. When both optional keys arrive it uses the primary constructor; otherwise it uses the
 * synthetic defaults constructor, reflected once, cached and passed the mask. toJson writes every
 * key through its per-type adapter.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SlimTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<SlimTeaser>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleId",
        "flexbox",
        "articleRef"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "articleId"
    )

    private val slimFlexBoxAdapter: JsonAdapter<SlimFlexBox> = moshi.adapter(
        SlimFlexBox::class.java,
        emptySet(),
        "flexbox"
    )

    private val nullableSlimArticleRefAdapter: JsonAdapter<SlimArticleRef?> = moshi.adapter(
        SlimArticleRef::class.java,
        emptySet(),
        "articleRef"
    )

    @Volatile
    private var constructorRef: Constructor<SlimTeaser>? = null

    /**
     * Capacity 32 is the exact length of GeneratedJsonAdapter(SlimTeaser): 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SlimTeaser").append(')')
    }

    override fun fromJson(reader: JsonReader): SlimTeaser {
        var articleId: String? = null
        var flexbox: SlimFlexBox? = null
        var articleRef: SlimArticleRef? = null
        // Only bit 0 (articleId) and bit 2 (articleRef) are ever cleared. Bit 1 is flexbox's
        // position, but flexbox has no default, so that bit stays set and the value itself is
        // checked instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    articleId = nullableStringAdapter.fromJson(reader)
                    // A JSON null still counts as present: the bit is cleared and null is stored,
                    // which matches the default here.
                    mask0 = mask0 and 1.inv()
                }

                // An explicit JSON null for flexbox fails here with unexpectedNull, while an
                // absent key fails later with missingProperty.
                1 -> flexbox = slimFlexBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "flexbox", "flexbox", reader
                )

                2 -> {
                    articleRef = nullableSlimArticleRefAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, so both optional keys were read. For
        // example, a body with only flexbox and articleRef leaves 0xfffffffb, and articleId falls
        // back to null.
        if (mask0 == 0xfffffffa.toInt()) {
            return SlimTeaser(
                articleId = articleId,
                flexbox = flexbox ?: throw Util.missingProperty("flexbox", "flexbox", reader),
                articleRef = articleRef
            )
        } else {
            // Some values are missing: use the synthetic defaults constructor with the presence mask.
            val constructor =
                this.constructorRef ?: SlimTeaser::class.java.getDeclaredConstructor(
                    String::class.java,
                    SlimFlexBox::class.java,
                    SlimArticleRef::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            // The flexbox check repeats on this path, so a missing flexbox throws before the
            // constructor is invoked.
            return constructor.newInstance(
                articleId,
                flexbox ?: throw Util.missingProperty("flexbox", "flexbox", reader),
                articleRef,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SlimTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, value_.articleId)
        writer.name("flexbox")
        slimFlexBoxAdapter.toJson(writer, value_.flexbox)
        writer.name("articleRef")
        nullableSlimArticleRefAdapter.toJson(writer, value_.articleRef)
        writer.endObject()
    }
}
