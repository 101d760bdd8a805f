/*
 * Converts MobileEditionInfo objects to and from JSON objects with Moshi. Five string fields share
 * one String adapter, and two date fields share a Date adapter. fromJson gathers each field into a
 * nullable local while walking the object, and it builds the result only after the whole object
 * has been consumed. toJson writes the same seven keys back in a fixed order. The Kotlin property
 * path is carried under the JSON key mobileEditionUrl in both directions.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Date

/**
 * Both child adapters are looked up once, when this adapter is constructed. Moshi throws at that
 * point if the given instance cannot supply an adapter for Date.
 */
class MobileEditionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MobileEditionInfo>() {
    /**
     * The position of each name in this list is the number selectName returns in fromJson. The
     * when branches 0 to 6 depend on this order, so reordering the list breaks the mapping.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "mobileEditionUrl",
        "url",
        "assetBundleUrl",
        "publicationTime",
        "issueDate"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    @JvmField
    val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, setOf(),
        "publicationTime")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MobileEditionInfo").append(')')
    }

    /**
     * Every field is required and non-null. An explicit JSON null throws at once through
     * unexpectedNull. A key that never appears throws only after endObject, through
     * missingProperty. If a key appears twice, the later value overwrites the earlier one, and
     * unknown keys are skipped together with their values.
     */
    override fun fromJson(reader: JsonReader): MobileEditionInfo {
        var id: String? = null
        var title: String? = null
        var mobileEditionUrl: String? = null
        var url: String? = null
        var assetBundleUrl: String? = null
        var publicationTime: Date? = null
        var issueDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                // The error names the property path together with the JSON key mobileEditionUrl,
                // matching the rename that toJson applies.
                2 -> {
                    mobileEditionUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("path", "mobileEditionUrl", reader)
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                }
                4 -> {
                    assetBundleUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("assetBundleUrl", "assetBundleUrl", reader)
                }
                5 -> {
                    publicationTime = dateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("publicationTime", "publicationTime", reader)
                }
                6 -> {
                    issueDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDate",
                        "issueDate", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        return MobileEditionInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            path = mobileEditionUrl ?: throw Util.missingProperty("path", "mobileEditionUrl",
                reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            assetBundleUrl = assetBundleUrl ?: throw Util.missingProperty("assetBundleUrl",
                "assetBundleUrl", reader),
            publicationTime = publicationTime ?: throw Util.missingProperty("publicationTime",
                "publicationTime", reader),
            issueDate = issueDate ?: throw Util.missingProperty("issueDate", "issueDate", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MobileEditionInfo?) {
        // A null value is refused rather than written as JSON null. Callers that need null output
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are emitted every time, in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("mobileEditionUrl")
        stringAdapter.toJson(writer, value_.path)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("assetBundleUrl")
        stringAdapter.toJson(writer, value_.assetBundleUrl)
        writer.name("publicationTime")
        dateAdapter.toJson(writer, value_.publicationTime)
        writer.name("issueDate")
        dateAdapter.toJson(writer, value_.issueDate)
        writer.endObject()
    }
}
