/*
 * Live blog block that wraps one live blog content value under a group id. Equality and hash cover
 * both fields, in the same order as toString.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.blocks.liveblog.OverviewLiveBlogContentViewData

class OverviewLiveBlogViewData(
    val groupId: String,
    val content: OverviewLiveBlogContentViewData
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewLiveBlogViewData) return false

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
        return "OverviewLiveBlogViewData(groupId=$groupId, content=$content)"
    }
}
