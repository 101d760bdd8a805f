/*
 * Reads a block whose type has no known subclass by first decoding it to a raw JSON tree. Only
 * "content" is tried; every other field is ignored. Both directions work only with the kotlinx
 * JSON format.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentItemDto

/**
 * Reads a block of an unknown type: its "content" list is kept when it holds readable content items, else null.
 */
object OverviewPageBlockUnknownDtoSerializer : KSerializer<OverviewPageBlockDto.UnknownDto> {
    private val contentSerializer = ListSerializer(OverviewPageContentItemDto.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("OverviewPageBlockUnknownDto")

    override fun deserialize(decoder: Decoder): OverviewPageBlockDto.UnknownDto {
        // Needs a JSON decoder; any other decoder makes this cast throw.
        val jsonDecoder = decoder as JsonDecoder
        // jsonObject throws if the block is not a JSON object. A missing "content" key, or one
        // that is not an array, gives null.
        val content = jsonDecoder.decodeJsonElement().jsonObject["content"] as? JsonArray
        val items = content?.let {
            // Any failure while decoding the items, even a single bad item, turns the whole list
            // into null instead of failing the page.
            runCatching { jsonDecoder.json.decodeFromJsonElement(contentSerializer, it) }.getOrNull()
        }
        return OverviewPageBlockDto.UnknownDto(items)
    }

    override fun serialize(encoder: Encoder, value: OverviewPageBlockDto.UnknownDto) {
        val jsonEncoder = encoder as JsonEncoder
        val content = value.content?.let { jsonEncoder.json.encodeToJsonElement(contentSerializer, it) }
        // Writes an object holding only "content", or an empty object when content is null; no
        // block type is written here.
        jsonEncoder.encodeJsonElement(JsonObject(if (content != null) mapOf("content" to content) else emptyMap()))
    }
}
