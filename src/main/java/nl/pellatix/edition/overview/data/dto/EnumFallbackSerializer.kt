/*
 * Decodes enum strings with a fallback per enum, so a value the app does not know yet does not
 * fail the whole document. Each object below binds one DTO enum to its list of values and its
 * fallback constant. Decoding matches names without regard to case and logs a warning when it
 * falls back; encoding writes the constant's declared name.
 */
package nl.pellatix.edition.overview.data.dto

import com.q42.tolbaaken.Tolbaaken
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads an enum by its name, case-insensitive; an unknown value gives [fallback] instead of failing.
 */
open class EnumFallbackSerializer<T : Enum<T>>(
    private val values: Array<T>,
    private val fallback: T,
) : KSerializer<T> {
    /**
     * The descriptor is named after the fallback's class, so each enum bound here gets its own
     * descriptor name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(fallback.javaClass.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): T {
        val data = decoder.decodeString()
        // Example: "secondary" matches SECONDARY. "quaternary" matches nothing, so the fallback is
        // returned and a warning with both values is logged.
        return values.firstOrNull { it.name.equals(data, ignoreCase = true) } ?: fallback.also {
            Tolbaaken.warn { "Unknown enum value $data, falling back to $fallback" }
        }
    }

    /**
     * Writes the declared constant name, not the string that was read, so "secondary" comes back
     * out as "SECONDARY".
     */
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)
}

object GroupColorThemeDeserializer :
    EnumFallbackSerializer<GroupColorThemeDto>(GroupColorThemeDto.values(), GroupColorThemeDto.PRIMARY)

object GroupDividerDeserializer :
    EnumFallbackSerializer<GroupDividerDto>(GroupDividerDto.values(), GroupDividerDto.DEFAULT)

object ContentVariantDtoDeserializer : EnumFallbackSerializer<OverviewPageContentVariantDto>(
    OverviewPageContentVariantDto.values(),
    OverviewPageContentVariantDto.DEFAULT_ARTICLE,
)
