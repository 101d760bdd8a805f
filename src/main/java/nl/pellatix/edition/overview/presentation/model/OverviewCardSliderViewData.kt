/*
 * Card slider block that holds one group's items. Equality, hash and string form are written by
 * hand, so two instances with the same group id and the same item list in the same order compare
 * equal.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData

class OverviewCardSliderViewData(
    val groupId: String,
    val items: List<OverviewContentItemViewData>
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so a block of another subclass never matches, even when its fields
        // are the same.
        if (other !is OverviewCardSliderViewData) return false

        if (groupId != other.groupId) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverviewCardSliderViewData(groupId=$groupId, items=$items)"
    }
}
