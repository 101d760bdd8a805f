/*
 * Converts SlimArticleRef to and from a JSON object with url and storagePath. Reading walks the
 * object once, keeps the known fields and skips the rest. A bit mask records whether storagePath
 * appeared, and that mask picks either the plain constructor or a reflective one that applies the
 * declared default. Writing emits both names.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SlimArticleRefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlimArticleRef>() {
    /**
     * selectName returns 0 for url and 1 for storagePath, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "storagePath")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "storagePath")

    /**
     * Looked up on first use and cached; if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<SlimArticleRef>? = null

    override fun fromJson(reader: JsonReader): SlimArticleRef = reader.run {
        beginObject()
        var url: String? = null
        var storagePath: String? = null

        // All bits start set, and bit 1 (value 2) clears when storagePath is read, so the mask
        // ends as -3 if it was present and -1 if not.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    // An explicit null url throws here; a url that never appears throws after the
                    // loop.
                    url =
                        stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("url", "url", this)
                }
                1 -> {
                    storagePath = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 2.inv()
                }
                else -> {
                }
            }
        }
        endObject()

        // Every defaulted property was present, so the primary constructor can be used
        if (mask0 == -3) {
            SlimArticleRef(
                url = url ?: throw Util.missingProperty("url", "url", this),
                storagePath = storagePath,
            )
        } else {
            // Reached only when storagePath was absent: the Kotlin defaults constructor receives
            // the mask with bit 1 set, so it uses the declared null default. The trailing null
            // fills its marker parameter.
            val localConstructor = constructorRef
                ?: SlimArticleRef::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", this),
                storagePath,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SlimArticleRef?): Unit = writer.run {
        // Null input throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        name("url")
        stringAdapter.toJson(this, value.url)

        // The name is written even for a null value; whether the null pair appears depends on the
        // writer's serializeNulls setting.
        name("storagePath")
        nullableStringAdapter.toJson(this, value.storagePath)

        endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SlimArticleRef").append(')')
    }
}
