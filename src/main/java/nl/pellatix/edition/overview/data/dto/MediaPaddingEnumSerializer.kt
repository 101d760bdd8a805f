/*
 * Decodes MediaPadding values from strings by comparing uppercased names, so letter case does not
 * matter. Any string with no match yields the fallback passed to the constructor instead of an
 * error, with a warning logged when a Tolbaaken logger is set. Encoding writes the constant's
 * name.
 */
package nl.pellatix.edition.overview.data.dto

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the MediaPadding enum type; matches names case-insensitively and
 * falls back to the given default for unknown values.
 */
class MediaPaddingEnumSerializer(
    private val fallback: OverviewPageBlockDto.FeaturedContent.MediaPadding,
) : KSerializer<OverviewPageBlockDto.FeaturedContent.MediaPadding> {

    /**
     * Declared as a primitive string, so formats read and write the value as one string, not as a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): OverviewPageBlockDto.FeaturedContent.MediaPadding {
        val data = decoder.decodeString()
        // Both sides are uppercased, so "abc" would match a constant named ABC; when nothing
        // matches, the run block returns the fallback.
        return OverviewPageBlockDto.FeaturedContent.MediaPadding.values().firstOrNull { it.name.uppercase() == data.uppercase() } ?: run {
            val mediaPadding = fallback
            val logger = Tolbaaken.logger
            if (logger != null) {
                // Logging is skipped when no logger is configured, but the fallback is returned
                // either way.
                Tolbaaken.log(logger, null, "Unknown enum value $data, falling back to $mediaPadding", null, TolbaakenLogLevel.Warn)
            }
            mediaPadding
        }
    }

    override fun serialize(encoder: Encoder, value: OverviewPageBlockDto.FeaturedContent.MediaPadding) {
        // Writes the declared name as is, so a value read from lowercase input is written back in
        // its declared case.
        encoder.encodeString(value.name)
    }
}
