/*
 * Compact content slider block with a group id and an ordered item list. Its value equality is
 * written by hand, and it offers no copy or component functions.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData

class OverviewCompactContentSliderViewData(
    val groupId: String,
    val items: List<OverviewContentItemViewData>
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewCompactContentSliderViewData) return false

        if (groupId != other.groupId) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // The group id hash is folded with the items hash as 31 * result + items. A group hash of
        // 1 and an items hash of 2 give 33.
        var result = groupId.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverviewCompactContentSliderViewData(groupId=$groupId, items=$items)"
    }
}
