/*
 * Reads and writes UpdateTokenRequestBody as a JSON object with Moshi, with one String adapter
 * serving all four fields. fromJson walks the object's names, keeps each value in a local, and
 * records in a bitmask which defaulted fields arrived. Once the object ends it builds the instance
 * either directly or through the Kotlin defaults constructor, which is looked up reflectively and
 * then cached. toJson always writes all four fields, defaults included.
 */
package nl.pellatix.edition.repositories.push

import java.lang.reflect.Constructor

class UpdateTokenRequestBodyJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<UpdateTokenRequestBody>() {

    /**
     * The order of these names fixes the indexes selectName returns: 0 to 3 in this order and -1
     * for any other name, so any reordering here must match the when branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "newDeviceToken",
            "oldDeviceToken",
            "applicationMode",
            "platformIdentifier"
        )

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "newDeviceToken")

    @Volatile
    private var constructorRef:
        Constructor<UpdateTokenRequestBody>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): UpdateTokenRequestBody {
        var newDeviceToken: String? = null
        var oldDeviceToken: String? = null
        var applicationMode: String? = null
        var platformIdentifier: String? = null

        reader.beginObject()
        // All bits start set. Bit 2 (value 4) is cleared when applicationMode is read and bit 3
        // (value 8) when platformIdentifier is read, so a bit still set means that field should
        // take its default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected for every field, defaulted or not, and a
                // repeated name simply overwrites the earlier value.
                0 -> newDeviceToken =
                    stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "newDeviceToken",
                            "newDeviceToken",
                            reader
                        )

                1 -> oldDeviceToken =
                    stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "oldDeviceToken",
                            "oldDeviceToken",
                            reader
                        )

                2 -> {
                    applicationMode =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "applicationMode",
                                "applicationMode",
                                reader
                            )
                    mask = mask and 4.inv()
                }

                3 -> {
                    platformIdentifier =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "platformIdentifier",
                                "platformIdentifier",
                                reader
                            )
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Unknown names are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -1 with bits 4 and 8 cleared is -13, which means both defaulted fields were read, so the
        // primary constructor can be called. The casts hold because those locals were assigned,
        // while a missing token field still throws missingProperty.
        if (mask == -13) {
            return UpdateTokenRequestBody(
                newDeviceToken
                    ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "newDeviceToken",
                        "newDeviceToken",
                        reader
                    ),
                oldDeviceToken
                    ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "oldDeviceToken",
                        "oldDeviceToken",
                        reader
                    ),
                applicationMode as String,
                platformIdentifier as String
            )
        }

        // Any other mask needs the defaults constructor. For example, if only applicationMode is
        // present the mask is -5; passing it here leaves bit 8 set, so platformIdentifier becomes
        // "Android".
        val constructor =
            constructorRef ?: UpdateTokenRequestBody::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        return constructor.newInstance(
            newDeviceToken
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "newDeviceToken",
                    "newDeviceToken",
                    reader
                ),
            oldDeviceToken
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "oldDeviceToken",
                    "oldDeviceToken",
                    reader
                ),
            applicationMode,
            platformIdentifier,
            mask,
            null
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: UpdateTokenRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields are written in declaration order, and because every property is non-null no JSON
        // nulls are ever produced.
        writer.beginObject()
        writer.name("newDeviceToken")
        stringAdapter.toJson(writer, value_.newDeviceToken)

        writer.name("oldDeviceToken")
        stringAdapter.toJson(writer, value_.oldDeviceToken)

        writer.name("applicationMode")
        stringAdapter.toJson(writer, value_.applicationMode)

        writer.name("platformIdentifier")
        stringAdapter.toJson(writer, value_.platformIdentifier)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UpdateTokenRequestBody)"
}
