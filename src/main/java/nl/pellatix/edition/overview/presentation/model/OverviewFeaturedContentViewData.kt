/*
 * Featured content block that holds one content item and the padding for its media. All three
 * fields take part in equality and hashing.
 */
package nl.pellatix.edition.overview.presentation.model

import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.ui.components.system.ResponsiveDimension

class OverviewFeaturedContentViewData(
    val groupId: String,
    val content: OverviewContentItemViewData,
    val mediaPadding: ResponsiveDimension
) : OverviewBodyViewData() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewFeaturedContentViewData) return false

        if (groupId != other.groupId) return false
        if (content != other.content) return false
        // Padding counts toward equality, so the same content with different padding makes two
        // blocks unequal.
        if (mediaPadding != other.mediaPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + content.hashCode()
        // The hash mixes the three fields in declaration order, multiplying the running result by
        // 31 before each add.
        result = 31 * result + mediaPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverviewFeaturedContentViewData(groupId=$groupId, content=$content, mediaPadding=$mediaPadding)"
    }
}
