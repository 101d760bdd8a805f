package nl.pellatix.edition.feature.edition.archive.tracking

/**
 * Handles tracking for the Edition Archive screen.
 * The tracking delegate has the responsibility to update the tracking scope before
 * sending tracking events to override the screen definition.
 */
interface EditionArchiveTrackingDelegate {

    /**
     * Updates the screen view scope and track the screen view event.
     */
    suspend fun trackScreenView()
}
