/*
 * Styling of a block group: its color theme and divider.
 */
package nl.pellatix.edition.overview.domain.model

data class BlockGroupStyle(
    val colorTheme: GroupColorTheme,
    val divider: BlockGroupDivider,
)
