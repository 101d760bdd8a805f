/*
 * Contract for recording analytics events on the sections menu screen.
 */
package nl.pellatix.edition.feature.sections.tracking

interface SectionsTrackingDelegate {
    fun trackSectionsScreenView()
    fun trackSectionNavClick(sectionTitle: String)
}
