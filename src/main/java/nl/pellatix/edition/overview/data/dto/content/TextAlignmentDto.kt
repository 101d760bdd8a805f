/*
 * Serializable holder whose horizontal alignment is decoded by HorizontalDtoDeserializer instead
 * of the generated serializer.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable

@Serializable
data class TextAlignmentDto(
    @Serializable(with = HorizontalDtoDeserializer::class) val horizontal: HorizontalDto
)
