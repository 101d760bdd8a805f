/*
 * Converts ZonedDateTime to and from JSON strings for the fields marked @Contextual.
 */
package nl.pellatix.edition.overview.data.dto

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The BFF's ISO-8601 date-times ("2026-12-17T10:00:00+01:00"), for the @Contextual ZonedDateTime fields.
 */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    /**
     * Parses with ISO_ZONED_DATE_TIME, which also accepts a zone id in brackets. Text it cannot
     * parse throws DateTimeParseException, and decoding fails.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime = ZonedDateTime.parse(decoder.decodeString())

    /**
     * Writes only the offset form, so a region id read in brackets is dropped on the way back out.
     */
    override fun serialize(encoder: Encoder, value: ZonedDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
}
