/*
 * Groups blocks under a nullable title together with their shared style.
 */
package nl.pellatix.edition.overview.domain.model

data class OverviewPageBlockGroup(
    val title: String?,
    val style: BlockGroupStyle,
    val blocks: List<OverviewPageBlock>,
)
