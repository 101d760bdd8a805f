/*
 * Moshi adapter between java.util.Date and ISO-8601 text, with JSON null passed through as null
 * both ways.
 */
package nl.pellatix.edition.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date

/**
 * Dates as ISO-8601 timestamps ("2024-03-05T04:00:00Z"); a plain date ("2024-03-05") is its start in UTC.
 */
class TimestampAdapter : JsonAdapter<Date>() {

    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val text = reader.nextString()
        // Length 10 is taken as the yyyy-MM-dd form. Any other text must carry an offset or Z,
        // because OffsetDateTime.parse rejects local date-times and throws on them.
        val instant = if (text.length == 10) {
            LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC)
        } else {
            OffsetDateTime.parse(text).toInstant()
        }
        return Date.from(instant)
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        // Writes Instant.toString, which is always UTC ending in Z. An input with offset +02:00
        // therefore comes back as the same instant two hours earlier on the clock, and a plain
        // date comes back as midnight with Z.
        if (value == null) writer.nullValue() else writer.value(value.toInstant().toString())
    }
}
