/*
 * Switches analytics tracking to an edition scope built from a loaded edition's id and issue date.
 */
package nl.pellatix.edition.repositories.analytics

import nl.pellatix.edition.domain.editionviewer.Edition

fun AnalyticsStateRepository.onEditionLoaded(edition: Edition) {
    val scope = AnalyticsScope.newEditionScope(
        editionId = edition.id,
        editionDate = edition.issueDate,
    )
    switchToTrackingScope(scope)
}
