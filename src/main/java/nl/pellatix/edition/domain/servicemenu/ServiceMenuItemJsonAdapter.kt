/*
 * Converts ServiceMenuItem to and from JSON. fromJson reads keys in any order, skips unknown ones
 * and requires title, subtitle and type to be non-null. An explicit JSON null fails at once, while
 * a missing key fails only after the whole object has been read. url is optional and stays null
 * when absent. toJson writes the four properties in declaration order.
 */
package nl.pellatix.edition.domain.servicemenu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceMenuItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ServiceMenuItem>() {
    /**
     * The position of each name here is the index selectName returns, matched by the when branches
     * in fromJson (0 = title, 1 = subtitle, 2 = type, 3 = url).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "type",
            "url")

    /**
     * Shared by title and subtitle; fromJson still checks each result for null because a JSON null
     * can come back as null.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val serviceMenuItemTypeAdapter: JsonAdapter<ServiceMenuItemType> =
            moshi.adapter(ServiceMenuItemType::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServiceMenuItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceMenuItem {
        // The locals start null so that, after the loop, null means the key never appeared; a
        // later duplicate key overwrites an earlier value.
        var title: String? = null
        var subtitle: String? = null
        var type: ServiceMenuItemType? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        // Util.unexpectedNull builds an exception naming the property and the
                        // reader's path, for a key that is present with a null value.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    subtitle = this.stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    }
                }
                2 -> {
                    type = this.serviceMenuItemTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                // url has no null check, so a JSON null and an absent key both give null.
                3 -> url = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name and its whole value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so a missing required key is reported once the whole
        // object has been consumed; title is checked first, so if several keys are missing, the
        // title error is the one thrown.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        return ServiceMenuItem(
                title,
                subtitle,
                type,
                url
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceMenuItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only url can be null here; the other three properties always hold values, so their
        // adapters never receive null.
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        this.stringAdapter.toJson(writer, value_.subtitle)
        writer.name("type")
        this.serviceMenuItemTypeAdapter.toJson(writer, value_.type)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
