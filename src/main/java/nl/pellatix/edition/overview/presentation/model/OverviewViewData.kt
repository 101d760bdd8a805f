/*
 * Top-level overview data: its id, type, slug and ordered groups.
 */
package nl.pellatix.edition.overview.presentation.model

data class OverviewViewData(
    val id: String,
    val type: String,
    val slug: String,
    val groups: List<OverviewGroupViewData>
)
