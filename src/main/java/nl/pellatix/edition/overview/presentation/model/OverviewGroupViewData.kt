/*
 * One overview section with its id, title, ordered body blocks and theme. Equality and copy come
 * from the data class.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.title.OverviewGroupTitleViewData

data class OverviewGroupViewData(
    val groupId: String,
    val title: OverviewGroupTitleViewData,
    val blocks: List<OverviewBodyViewData>,
    val theme: OverviewGroupTheme
)
