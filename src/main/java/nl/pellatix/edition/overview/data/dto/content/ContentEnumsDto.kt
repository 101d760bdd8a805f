/*
 * Enums for content order, horizontal alignment and footer actions. The footer action type falls
 * back to UNKNOWN and the alignment falls back to START.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable
import nl.pellatix.edition.overview.data.dto.EnumFallbackSerializer

/**
 * Uses the generated enum serializer, so an unknown value fails decoding instead of falling back.
 */
@Serializable
enum class ContentOrderDto { MEDIA_FIRST, TEXT_FIRST }

enum class HorizontalDto { START, CENTER }

enum class OverviewPageContentFooterActionTypeDto { BOOKMARK, UNKNOWN }

object FooterActionTypeDtoDeserializer : EnumFallbackSerializer<OverviewPageContentFooterActionTypeDto>(
    OverviewPageContentFooterActionTypeDto.values(),
    OverviewPageContentFooterActionTypeDto.UNKNOWN,
)

object HorizontalDtoDeserializer :
    EnumFallbackSerializer<HorizontalDto>(HorizontalDto.values(), HorizontalDto.START)
