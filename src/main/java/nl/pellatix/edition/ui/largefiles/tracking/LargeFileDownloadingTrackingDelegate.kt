/*
 * Declares one operation that reports a screen view.
 */
package nl.pellatix.edition.ui.largefiles.tracking

interface LargeFileDownloadingTrackingDelegate {
    fun trackScreenView()
}
