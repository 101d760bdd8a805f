package nl.pellatix.edition.teasers.domain.model.tracking

/**
 * What a teaser click or a section's load-more reports: the section and the teaser's place in it
 * (one-based), the teaser's place in its list and, for content of another title, that title's
 * brand id.
 */
data class TrackingData(
    val sectionName: String? = null,
    val sectionPosition: Int? = null,
    val teaserPosition: Int? = null,
    val listTeasterIndex: Int? = null,
    val fromMediaBrandId: String? = null,
)
