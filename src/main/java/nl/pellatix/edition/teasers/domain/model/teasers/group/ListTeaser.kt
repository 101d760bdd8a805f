package nl.pellatix.edition.teasers.domain.model.teasers.group

import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser

/**
 * A group of teasers shown together in one tile.
 */
sealed class TeaserGroup

/**
 * A list of teasers with its paging state and style.
 */
data class ListTeaser(
    val items: List<ListTeaserItem>,
    val hasMoreTeasers: Boolean,
    val lastTeaserNumber: Int?,
    val style: ListTeaserStyle,
) : TeaserGroup()

/**
 * Two teasers side by side.
 */
data class DuoTeaser(
    val leftTeaser: Teaser?,
    val rightTeaser: Teaser?,
) : TeaserGroup()

enum class ListTeaserStyle(val listStyleName: String) {
    Thumbnail("thumbnail"),
    Numbered("numbered"),
    Timeline("timeline"),
}
