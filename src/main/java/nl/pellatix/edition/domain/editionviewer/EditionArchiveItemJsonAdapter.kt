/*
 * Converts EditionArchiveItem to and from a JSON object whose keys match the constructor parameter
 * names. fromJson matches each key against the options table, skips unknown keys and hands each
 * value to a string, nullable-string or Date adapter, then checks that every required field was
 * found before building the item. toJson always writes all eight keys in a fixed order, including
 * nulls. The three field adapters are fetched from Moshi once, when the adapter is built. The
 * reflective constructor, used only when titleOverride is absent, is looked up on first need and
 * cached in constructorRef.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("unused")
class EditionArchiveItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditionArchiveItem>() {

    /**
     * The order of these names fixes the indexes that selectName returns and that the when in
     * fromJson matches, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "url",
        "assetBundleUrl",
        "publicationTime",
        "storagePath",
        "issueDate",
        "titleOverride"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter<Date>(Date::class.java, emptySet(), "publicationTime")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others; if two threads
     * miss the cache at once, each looks it up and stores it.
     */
    @Volatile
    private var constructorRef: Constructor<EditionArchiveItem>? = null

    override fun fromJson(reader: JsonReader): EditionArchiveItem {
        var id: String? = null
        var title: String? = null
        var url: String? = null
        var assetBundleUrl: String? = null
        var publicationTime: Date? = null
        var storagePath: String? = null
        var issueDate: Date? = null
        var titleOverride: String? = null
        // Bit flags for the parameters that have defaults, all set at the start to mean "use the
        // default"; only bit 7 (0x80, titleOverride) is ever cleared.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws here at once, while a key that
                // never appears is caught after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                // title is nullable but has no default, so reading it leaves the mask untouched.
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "url",
                    "url",
                    reader
                )
                3 -> assetBundleUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "assetBundleUrl",
                    "assetBundleUrl",
                    reader
                )
                4 -> publicationTime = dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "publicationTime",
                    "publicationTime",
                    reader
                )
                5 -> storagePath = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "storagePath",
                    "storagePath",
                    reader
                )
                6 -> issueDate = dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "issueDate",
                    "issueDate",
                    reader
                )
                7 -> {
                    titleOverride = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks titleOverride as supplied, even when its JSON value
                    // is null.
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // Worked example: the mask starts at -1, with all 32 bits set; reading titleOverride
        // leaves 0xFFFFFF7F, which equals 0x80.inv(), so the plain constructor runs. If the key
        // never appeared, the mask stays -1 and the reflective branch runs instead.
        return if (mask == 0x80.inv()) {
            EditionArchiveItem(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title,
                url = url ?: throw missingProperty("url", "url", reader),
                assetBundleUrl = assetBundleUrl ?: throw missingProperty(
                    "assetBundleUrl",
                    "assetBundleUrl",
                    reader
                ),
                publicationTime = publicationTime ?: throw missingProperty(
                    "publicationTime",
                    "publicationTime",
                    reader
                ),
                storagePath = storagePath ?: throw missingProperty(
                    "storagePath",
                    "storagePath",
                    reader
                ),
                issueDate = issueDate ?: throw missingProperty("issueDate", "issueDate", reader),
                titleOverride = titleOverride,
            )
        } else {
            // The looked-up constructor takes the eight values, the mask int and a marker
            // argument, and lets the class apply its own default to each parameter whose mask bit
            // is still set.
            val localConstructor = constructorRef
            val constructor = localConstructor
                ?: EditionArchiveItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    String::class.java,
                    Date::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            // The trailing null fills the marker parameter; required fields are checked exactly as
            // in the direct branch.
            constructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                title,
                url ?: throw missingProperty("url", "url", reader),
                assetBundleUrl ?: throw missingProperty("assetBundleUrl", "assetBundleUrl", reader),
                publicationTime ?: throw missingProperty(
                    "publicationTime",
                    "publicationTime",
                    reader
                ),
                storagePath ?: throw missingProperty("storagePath", "storagePath", reader),
                issueDate ?: throw missingProperty("issueDate", "issueDate", reader),
                titleOverride,
                mask,
                null,
            )
        }
    }

    /**
     * Rejects a null item outright; callers that must write null need to wrap this adapter with
     * nullSafe(). Null optional fields are written as JSON null, not left out.
     */
    override fun toJson(writer: JsonWriter, value: EditionArchiveItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("assetBundleUrl")
        stringAdapter.toJson(writer, value.assetBundleUrl)
        writer.name("publicationTime")
        dateAdapter.toJson(writer, value.publicationTime)
        writer.name("storagePath")
        stringAdapter.toJson(writer, value.storagePath)
        writer.name("issueDate")
        dateAdapter.toJson(writer, value.issueDate)
        writer.name("titleOverride")
        nullableStringAdapter.toJson(writer, value.titleOverride)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("EditionArchiveItem").append(')')
        }
    }
}
