/*
 * Serializable model of one overview page item, combining its variant, premium flag, tap
 * behaviour, footer and content element; no property has a default, so every one must be present
 * in the input.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable
import nl.pellatix.edition.overview.data.dto.ContentVariantDtoDeserializer
import nl.pellatix.edition.overview.data.dto.OverviewPageContentVariantDto
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto

@Serializable
public data class OverviewPageContentItemDto(
    @Serializable(with = ContentVariantDtoDeserializer::class)
    val contentVariant: OverviewPageContentVariantDto,
    val isPremium: Boolean,
    val tapAction: OverviewPageTapActionDto,
    val footer: OverviewPageContentFooterDto,
    val contentElement: OverviewPageContentElementDto,
)
