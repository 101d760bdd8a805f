package nl.pellatix.edition.feature.component.model

import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

/**
 * A section's header: its name (none hides the title row), its font style, where a click on it
 * leads, and the section's tracking values.
 */
data class SectionHeaderViewData(
    val name: String?,
    val fontStyle: String?,
    val navigation: SectionNavigation?,
    val trackingData: TrackingData?,
)
