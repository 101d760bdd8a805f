package nl.pellatix.edition.feature.classic.paper.tracking

/** Tracking of the classic paper reader: its scope per paper, page views and the page overview. */
interface ClassicPaperTrackingDelegate {
    fun onClassicPaperLoaded(publicationId: String, publicationDate: String)
    fun trackPageLoadedEvent(pageIndex: Int)
    fun trackOverviewEvent()
}
