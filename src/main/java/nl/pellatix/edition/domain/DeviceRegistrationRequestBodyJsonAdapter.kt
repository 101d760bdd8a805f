/*
 * Reads and writes DeviceRegistrationRequestBody as a JSON object with Moshi's String and
 * List<String> adapters. fromJson matches names to indices via options, rejects explicit nulls,
 * and clears one bit of mask0 for each defaulted property it finds. If all three appear, it calls
 * the constructor directly; otherwise it passes mask0 to the Kotlin defaults constructor, found by
 * reflection and cached in constructorRef. toJson writes all five properties in a fixed order.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceRegistrationRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRegistrationRequestBody>() {

    /**
     * Order fixes the indices selectName returns: token is 0, application_version is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "categories",
        "platform",
        "application_mode",
        "application_version"
    )
    /**
     * One String adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "categories"
    )

    @Volatile
    private var constructorRef: Constructor<DeviceRegistrationRequestBody>? = null
    override fun toString(): String =
        StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("DeviceRegistrationRequestBody")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): DeviceRegistrationRequestBody {
        var token: String? = null
        var categories: List<String>? = null
        var platform: String? = null
        var applicationMode: String? = null
        var applicationVersion: String? = null
        // Starts with every bit set; to the defaults constructor a set bit at position i means use
        // the default for parameter i, so bits 2, 3 and 4 stand for the three defaulted strings.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here; an absent key fails later via
                    // missingProperty.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                }
                1 -> {
                    categories = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
                2 -> {
                    platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "platform", reader)
                    // 0xfffffffb clears bit 2 (value 4), marking platform as supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    applicationMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("application_mode", "application_mode", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    applicationVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("application_version", "application_version", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, so unknown keys are tolerated without
                    // breaking the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2 to 4 cleared, so this branch needs all three defaulted
        // keys; each of them was then set non-null, so the !! cannot fail.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceRegistrationRequestBody(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                categories = categories ?: throw Util.missingProperty(
                    "categories",
                    "categories",
                    reader
                ),
                platform = platform!!,
                application_mode = applicationMode!!,
                application_version = applicationVersion!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceRegistrationRequestBody> =
                this.constructorRef
                    ?: DeviceRegistrationRequestBody::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.constructorRef = it }
            // Required properties still throw first; null defaulted values are ignored because
            // their bits stay set, e.g. only platform absent leaves mask0 at 0xffffffe7.
            return localConstructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                categories ?: throw Util.missingProperty("categories", "categories", reader),
                platform,
                applicationMode,
                applicationVersion,
                mask0,
                /* DefaultConstructorMarker */
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceRegistrationRequestBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Defaulted properties are written too, so the output always has all five names.
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("application_mode")
        stringAdapter.toJson(writer, value_.application_mode)
        writer.name("application_version")
        stringAdapter.toJson(writer, value_.application_version)
        writer.endObject()
    }
}
