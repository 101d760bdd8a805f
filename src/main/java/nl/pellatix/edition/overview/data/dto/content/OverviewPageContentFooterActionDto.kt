/*
 * Links a footer action kind to the tap action it triggers; neither field has a default, so
 * decoding fails when either is missing.
 */
package nl.pellatix.edition.overview.data.dto.content

import kotlinx.serialization.Serializable
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto

@Serializable
public data class OverviewPageContentFooterActionDto(
    @Serializable(with = FooterActionTypeDtoDeserializer::class)
    val footerActionType: OverviewPageContentFooterActionTypeDto,
    val tapAction: OverviewPageTapActionDto,
)
