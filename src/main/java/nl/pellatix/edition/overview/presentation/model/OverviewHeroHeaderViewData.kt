/*
 * Hero header block. It holds a content element rather than a content item, and its equality, hash
 * and string form are written by hand over the group id and that element.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewData

class OverviewHeroHeaderViewData(
    val groupId: String,
    val content: OverviewContentElementViewData
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewHeroHeaderViewData) return false

        if (groupId != other.groupId) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverviewHeroHeaderViewData(groupId=$groupId, content=$content)"
    }
}
