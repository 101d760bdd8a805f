/*
 * A page identified by id, type and slug, holding ordered block groups.
 */
package nl.pellatix.edition.overview.domain.model

data class OverviewPage(
    val id: String,
    val type: String,
    val slug: String,
    val groups: List<OverviewPageBlockGroup>,
)
