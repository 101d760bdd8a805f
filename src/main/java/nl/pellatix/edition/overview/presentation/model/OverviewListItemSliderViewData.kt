/*
 * Slider block made of columns, each column holding its own ordered list of items. Two blocks are
 * equal only when their group ids match and their column lists match column by column, using the
 * columns' own item-based equality.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData

class OverviewListItemSliderViewData(
    val groupId: String,
    val columns: List<SliderColumn>
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewListItemSliderViewData) return false

        if (groupId != other.groupId) return false
        if (columns != other.columns) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + columns.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverviewListItemSliderViewData(groupId=$groupId, columns=$columns)"
    }

    /**
     * A column's equality and hash rest on its item list alone. Its hash equals that list's hash.
     */
    class SliderColumn(
        val items: List<OverviewContentItemViewData>
    ) { override fun equals(other: Any?): Boolean { if (this === other) return true
        if (other !is SliderColumn) return false

        if (items != other.items) return false

        return true
    }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "SliderColumn(items=$items)"
        }
    }
}
