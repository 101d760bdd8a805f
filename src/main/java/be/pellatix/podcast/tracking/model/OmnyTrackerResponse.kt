/*
 * enabled stays false when the response does not set it.
 */
package be.pellatix.podcast.tracking.model

class OmnyTrackerResponse {
    var enabled = false
}
