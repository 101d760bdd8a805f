package nl.pellatix.edition.feature.component.model

/**
 * Where a section header leads: the section's overview page, or its own feed.
 */
sealed class SectionNavigation {
    data class Overview(val overviewUrlPath: String) : SectionNavigation()
    data class Feed(val sectionId: String) : SectionNavigation()
}
