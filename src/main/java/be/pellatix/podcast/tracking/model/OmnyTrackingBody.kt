package be.pellatix.podcast.tracking.model

/**
 * Body for Omny tracking POST call
 */
class OmnyTrackingBody {
    var source = "MobileApp"
    var completed: Boolean = false

    /**
     * Serialized as "Events"; callers fill this one list.
     */
    val events: ArrayList<OmnyTrackingEvent> = ArrayList()

    companion object
}
