/*
 * Content slider block that pairs a group id with its items. Equality, hash and string form are
 * all built from those two fields.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData

class OverviewContentSliderViewData(
    val groupId: String,
    val items: List<OverviewContentItemViewData>
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of the other slider classes fail here even when their group id and items are
        // the same.
        if (other !is OverviewContentSliderViewData) return false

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
        return "OverviewContentSliderViewData(groupId=$groupId, items=$items)"
    }
}
