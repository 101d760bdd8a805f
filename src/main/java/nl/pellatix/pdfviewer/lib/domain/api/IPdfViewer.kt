/*
 * Defines the viewer API: listing PDFs, preparing one with credentials and a response callback,
 * cancelling preparations, getting a display Intent, pruning stored PDFs, and registering or
 * removing an article-data callback.
 */
package nl.pellatix.pdfviewer.lib.domain.api

import android.content.Intent
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataArticle
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.PdfSdkInfo
import nl.pellatix.pdfviewer.lib.domain.pdfintent.PdfReferenceNotPreparedException
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse

interface IPdfViewer {

  /**
   * The default getter builds a new PdfSdkInfo on every read; implementers may override it.
   */
  val sdkInfo: PdfSdkInfo
    get() = PdfSdkInfo()

  fun getAvailablePdfList()

  fun preparePdf(
      pdfReference: PdfReference,
      pdfCredentials: PdfCredentials,
      pdfPreparationResponse: (PdfPreparationResponse) -> Unit
  )

  fun cancelPdfPreparations()

  @Throws(PdfReferenceNotPreparedException::class)
  fun getIntentForShow(pdfReference: PdfReference): Intent

  fun deleteAllPdfsAsideFromGivenList(pdfReferenceList: List<PdfReference>)

  fun registerPdfArticleReceiverCallback(callback: (Long, ArticleDataArticle) -> Any)

  fun unregisterPdfArticleReceiverCallback()
}
