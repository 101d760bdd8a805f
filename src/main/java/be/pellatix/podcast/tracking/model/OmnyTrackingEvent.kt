/*
 * Builds a single tracking event and copies the sequence number, session and clip from the tracker
 * manager as they are at the moment of creation.
 */
package be.pellatix.podcast.tracking.model

import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.tracking.OmnyTrackerManager

class OmnyTrackingEvent {
    var organizationId: String = PodcastConfig.organisationId
    var clipId: String = ""
    var seqNumber = 0
    var type: String = ""
    var timestamp: Long = 0
    var sessionId: String = ""
    var position: Float = 0f

    companion object {
        fun create(type: String, eventTime: Long): OmnyTrackingEvent {
            return OmnyTrackingEvent().apply {
                seqNumber = OmnyTrackerManager.currentSeq
                this.type = type
                timestamp = System.currentTimeMillis() / 1000

                sessionId = OmnyTrackerManager.session
                clipId = OmnyTrackerManager.clipId
                // eventTime is in milliseconds and is turned into seconds, so 90500 becomes 90.5;
                // the timestamp above is also in whole seconds.
                position = (eventTime / 1000.0f)
            }
        }
    }
}
