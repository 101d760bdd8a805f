/*
 * Holds one item of a list teaser in domain form, with its image given either as an id with a slug
 * or as a direct URL with an optional size.
 */
package nl.pellatix.edition.teasers.domain.model.teasers.group

import nl.pellatix.edition.teasers.domain.model.teasers.element.GameId
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * One teaser of a list of teasers (an article's editorial tips).
 */
data class ListTeaserItem(
    val shortId: String,
    val title: String,
    val label: String?,
    val subLabel: String?,
    val image: ListTeaserImage?,
    val externalUrl: String?,
    val paidContent: Boolean,
    val excludeFromReadState: Boolean = false,
    val gameId: GameId? = null,
    val publishedAt: String? = null,
    val trackingData: TrackingData? = null,
)

/**
 * The two ways an item's image can be given; a when over it needs both branches.
 */
sealed class ListTeaserImage {
    data class Id(val id: String, val seoSlug: String) : ListTeaserImage()
    /**
     * Same fields as ListTeaserImageDto, with width and height still optional.
     */
    data class Url(val imageSource: String, val width: Int?, val height: Int?) : ListTeaserImage()
}
