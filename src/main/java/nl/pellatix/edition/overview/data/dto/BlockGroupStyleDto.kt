/*
 * Holds a block group's style; color theme and divider go through custom deserializers, and an
 * absent divider becomes DEFAULT.
 */
package nl.pellatix.edition.overview.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlockGroupStyleDto(
    @Serializable(with = GroupColorThemeDeserializer::class)
    val colorTheme: GroupColorThemeDto,
    @Serializable(with = GroupDividerDeserializer::class)
    val divider: GroupDividerDto = GroupDividerDto.DEFAULT,
)
