/*
 * Receives the viewer's results and failures: the available list, preparation progress,
 * cancellation and completion, deletions, and typed errors for listing, deleting, preparing and
 * analytics attachment.
 */
package nl.pellatix.pdfviewer.lib.domain.api

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse

interface PdfViewerCallback {
  fun onAvailablePdfListRetrieved(pdfList: List<PdfReference>)
  fun onListErrorOccurred(errorResponse: PdfListErrorResponse)
  fun onDeleteErrorOccurred(errorResponse: PdfDeleteErrorResponse)
  fun onPrepareErrorOccurred(errorResponse: PdfPrepareErrorResponse)
  fun onPdfPrepareUpdate(pdfReference: PdfReference, percentage: Float)
  fun onPdfDownloadCancelled(pdfReference: PdfReference)
  fun onPdfPrepared(pdfReference: PdfReference)
  /**
   * Both the removed references and those still on disk arrive together, so a caller can refresh
   * its state from one call.
   */
  fun onPdfsDeleted(
      pdfsDeletedList: List<PdfReference>,
      pdfsAvailableOnDiskList: List<PdfReference>
  )

  fun onAnalyticsAttachedErrorOccurred(errorResponse: PdfAnalyticsErrorResponse)
  /**
   * Unlike the other error hooks, this one gets the raw Throwable instead of a typed response.
   */
  fun onArticleCallbackErrorOccurred(throwable: Throwable)
}
