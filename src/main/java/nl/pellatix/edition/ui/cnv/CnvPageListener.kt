/*
 * Callbacks for page taps with their coordinates, zoom changes and document load failures.
 */
package nl.pellatix.edition.ui.cnv

interface CnvPageListener {

    fun onPageClick(index: Int, pagePositionX: Float, pagePositionY: Float)

    fun onDocumentZoomed(scaleFactor: Float)

    fun onDocumentZoomedIn()

    fun onDocumentZoomedOut()

    fun onDocumentLoadFailed(exception: Throwable)
}
