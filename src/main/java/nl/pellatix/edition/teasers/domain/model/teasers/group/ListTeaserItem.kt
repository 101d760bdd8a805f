package nl.pellatix.edition.teasers.domain.model.teasers.group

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
)

sealed class ListTeaserImage {
    data class Id(val id: String, val seoSlug: String) : ListTeaserImage()
}
