/*
 * Opens the PDF edition for an issue date through an external PDF viewer library, reporting
 * progress, errors and the ready-to-show intent to handlers that screens attach. openPdf records
 * the date and asks the library for its PDF list. The library answers through the override methods
 * below, and onAvailablePdfListRetrieved picks the matching reference. That reference is either
 * shown at once or prepared first, with preparation responses routed to onPdfPrepared,
 * onPdfPrepareUpdate, onPdfDownloadCancelled or onPrepareErrorOccurred. The three handler lists
 * and editionIssueDate are the state all these paths share.
 */
package nl.pellatix.edition.legacy.services.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newPdfEvent
import nl.pellatix.edition.domain.cnv.ArticleDataAd
import nl.pellatix.edition.domain.cnv.ArticleDataArticle
import nl.pellatix.edition.domain.cnv.ArticleDataAsset
import nl.pellatix.edition.domain.cnv.ArticleDataBodyWrapper
import nl.pellatix.edition.domain.cnv.ArticleDataBox
import nl.pellatix.edition.domain.cnv.ArticleDataElement
import nl.pellatix.edition.ui.cnv.CnvArticleDetailsActivity
import nl.pellatix.pdfviewer.lib.domain.api.IPdfViewer
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.PdfViewerDependency
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfintent.PdfReferenceNotPreparedException
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse
import nl.pellatix.pdfviewer.lib.domain.util.PublicationDateHelper
import nl.pellatix.pdfviewer.lib.presentation.api.PdfViewer

class PdfViewerServiceImpl(
    private val applicationContext: Context,
    private val locale: Locale,
    private val analyticsDispatcher: AnalyticsDispatcher
) : PdfViewerService {

    private companion object {
        /**
         * Bundle key under which the library puts the event name; onEvent reads it, strips it and
         * forwards the rest.
         */
        const val PDF_EVENT_TYPE_EVENT = "event"
    }

    /**
     * Progress handlers get (busy, percentage); this class sends (false, 0f) to mean stopped or
     * idle and (true, p) while work is running.
     */
    private val progressHandlers = mutableListOf<(Boolean, Float) -> Unit>()
    private val errorHandlers = mutableListOf<(PdfError) -> Unit>()
    private val successHandlers = mutableListOf<(Intent) -> Unit>()

    /**
     * Resolved once on first use, only to build the not-found message shown to the user.
     */
    private val displayDateFormatStr: String by lazy { applicationContext.getString(R.string.date_format_display_default) }
    /**
     * Holds the current creation time until openPdf overwrites it; onAvailablePdfListRetrieved
     * matches the list against whatever value is here when the list arrives.
     */
    private var editionIssueDate: Date = Date()

    init {
        // Creates the storage directory up front so it exists before the viewer is given it; the
        // result of mkdirs is ignored, so an existing directory is fine.
        getPdfFilesDir().mkdirs()
    }

    /**
     * Built on the first call that touches it, so the first openPdf or cancelDownload creates the
     * viewer. This service itself is passed twice, and the on... overrides below take the
     * library's results. The SDK info is logged once, at creation.
     */
    private val pdfViewer: IPdfViewer by lazy {
        PdfViewer(
            PdfViewerDependency(
                applicationContext,
                this,
                this,
                applicationContext.getString(R.string.pdf_viewer_endpoint),
                getPdfFilesDir(),
                title = applicationContext.getString(R.string.Android_app_name)
            )
        ).apply { Tolbaaken.d { sdkInfo } }
    }

    /**
     * The date must be stored before the list is requested, because the list result is matched
     * against editionIssueDate.
     */
    override fun openPdf(issueDate: Date) {
        editionIssueDate = issueDate
        pdfViewer.getAvailablePdfList()
        // Turns the library's article data into the app's own article model, copying assets, body
        // elements, boxes and ads one by one. It opens the article screen from the application
        // context, which is why the new-task flag is added.
        pdfViewer.registerPdfArticleReceiverCallback { publicationDate, articleData ->
            applicationContext.startActivity(
                CnvArticleDetailsActivity.createIntent(
                    applicationContext,
                    "",
                    publicationDate, ArticleDataArticle(
                        articleData.title, articleData.topTitle,
                        articleData.location, articleData.author,
                        articleData.intro, articleData.assets.map {
                            ArticleDataAsset(it.caption, it.credit, it.fileName)
                        },
                        ArticleDataBodyWrapper(
                            articleData.body.element.map { element ->
                                ArticleDataElement(element.text, element.type)
                            }),
                        articleData.boxes.map { box ->
                            ArticleDataBox(box.x, box.y, box.width, box.height)
                        },
                        articleData.ads.map { ad ->
                            ArticleDataAd(ad.fileName, ad.id, ad.width, ad.height)
                        }
                    )
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        // Tells every attached handler that work has started at 0 percent.
        progressHandlers.forEach { handler -> handler(true, 0.0F) }
    }

    override fun cancelDownload() {
        // Stops any preparation and drops the article callback that openPdf registered, then
        // reports idle to the progress handlers.
        pdfViewer.cancelPdfPreparations()
        pdfViewer.unregisterPdfArticleReceiverCallback()
        progressHandlers.forEach { handler -> handler(false, 0.0F) }
    }

    private fun getPdfFilesDir(): File = File(applicationContext.filesDir, "pdf")

    override fun attachHandlers(
        progressHandler: (Boolean, Float) -> Unit,
        errorHandler: (PdfError) -> Unit,
        successHandler: (Intent) -> Unit
    ) {
        // Nothing is deduplicated, so attaching the same lambda twice makes it fire twice per
        // event.
        progressHandlers.add(progressHandler)
        errorHandlers.add(errorHandler)
        successHandlers.add(successHandler)
    }

    override fun detachHandlers(
        progressHandler: (Boolean, Float) -> Unit,
        errorHandler: (PdfError) -> Unit,
        successHandler: (Intent) -> Unit
    ) {
        // Removal is by equality, so the caller must pass the same lambda instances it attached;
        // each call removes one occurrence per list.
        progressHandlers.remove(progressHandler)
        errorHandlers.remove(errorHandler)
        successHandlers.remove(successHandler)
    }

    override fun onAvailablePdfListRetrieved(pdfList: List<PdfReference>) {
        // Formats the issue date as a yyyy-MM-dd key in Europe/Amsterdam time, not the device
        // zone. An instant late in the UTC evening can already be the next calendar day in
        // Amsterdam, and then matches the next day's PDF.
        val utcTimeZone = SimpleDateFormat("yyyy-MM-dd", locale).apply {
            timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
        }
        val currentPdfReference =
            pdfList.firstOrNull { it.publicationDate == PublicationDateHelper.createPublicationDate(utcTimeZone.format(editionIssueDate)) }
        if (currentPdfReference == null) {
            // With no matching PDF, every error handler gets an invalid-status error whose message
            // holds the issue date in the display format, and progress is reset.
            val displayDateStr =
                SimpleDateFormat(displayDateFormatStr, locale).format(editionIssueDate)
            errorHandlers.forEach { handler ->
                handler(
                    PdfError(
                        PdfPrepareErrorResponse.InvalidStatusOccurred(
                            RuntimeException(
                                applicationContext.getString(
                                    R.string.Edition_PDF_notFoundAlert_message,
                                    displayDateStr
                                )
                            )
                        )
                    )
                )
            }
            progressHandlers.forEach { handler -> handler(false, 0.0F) }
        } else {
            try {
                // An already prepared PDF yields an intent directly, and success handlers get it
                // without any download.
                val intentForShow = pdfViewer.getIntentForShow(currentPdfReference)
                successHandlers.forEach { handler -> handler(intentForShow) }
            } catch (e: PdfReferenceNotPreparedException) {
                // Progress is first reset to idle; onPdfPrepareUpdate then reports (true,
                // percentage) while preparation runs.
                progressHandlers.forEach { handler -> handler(false, 0.0F) }
                pdfViewer.preparePdf(currentPdfReference, PdfCredentials("xxx", "xxx")) {
                    // Each preparation response maps to one callback. The error variants are
                    // wrapped in the matching PdfPrepareErrorResponse, carrying the throwable, the
                    // reference and any extra fields such as disk space figures, API version or
                    // credentials.
                    when (it) {
                        is PdfPreparationResponse.Pdf -> onPdfPrepared(it.pdfReference)
                        is PdfPreparationResponse.Update -> onPdfPrepareUpdate(
                            it.pdfReference,
                            it.percentage
                        )
                        is PdfPreparationResponse.DownloadCancelled -> onPdfDownloadCancelled(it.pdfReference)
                        is PdfPreparationResponse.FailedToUnzipError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.UnzippingFailed(it.throwable, it.pdfReference)
                        )
                        is PdfPreparationResponse.FailedToDownloadError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.DownloadFailed(it.throwable, it.pdfReference)
                        )
                        is PdfPreparationResponse.FailedToRemoveZipError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.RemovalFailed(it.throwable, it.pdfReference)
                        )
                        is PdfPreparationResponse.NotEnoughDiskSpaceError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.NotEnoughDiskSpace(
                                it.throwable,
                                it.pdfReference,
                                it.diskSpaceRequired,
                                it.diskSpaceAvailable
                            )
                        )
                        is PdfPreparationResponse.InvalidStatusError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(it.throwable)
                        )
                        is PdfPreparationResponse.ServerApiVersionMismatchError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.ServerApiVersionMismatch(it.throwable, it.pdfReference, it.supportedSdkServerApiVersion)
                        )
                        is PdfPreparationResponse.PaymentRequiredError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.PaymentRequiredError(it.throwable, it.pdfReference, it.pdfCredentials)
                        )
                        is PdfPreparationResponse.UserUnauthorisedError -> onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.UserUnauthorisedError(it.throwable, it.pdfReference, it.pdfCredentials)
                        )
                    }
                }
            }
        }
    }

    override fun onPdfPrepared(pdfReference: PdfReference) {
        // Success handlers get the show intent first. Then every other stored PDF is deleted, and
        // the outcome is reported through onPdfsDeleted or onDeleteErrorOccurred.
        successHandlers.forEach { handler -> handler(pdfViewer.getIntentForShow(pdfReference)) }
        pdfViewer.deleteAllPdfsAsideFromGivenList(listOf(pdfReference))
    }

    override fun onDeleteErrorOccurred(errorResponse: PdfDeleteErrorResponse) {
        // Delete and list failures are only logged, with no error reaching the handlers.
        Tolbaaken.d { "onDeleteErrorOccurred $errorResponse" }
    }

    override fun onListErrorOccurred(errorResponse: PdfListErrorResponse) {
        Tolbaaken.d(t = errorResponse.throwable) { "onListErrorOccurred $errorResponse" }
    }

    override fun onPdfPrepareUpdate(pdfReference: PdfReference, percentage: Float) {
        Tolbaaken.d { "onPdfPrepareUpdate $pdfReference $percentage" }
        // Only this path and openPdf send busy=true; the percentage is passed on unchanged.
        progressHandlers.forEach { handler -> handler(true, percentage) }
    }

    override fun onPrepareErrorOccurred(errorResponse: PdfPrepareErrorResponse) {
        Tolbaaken.d { "onPrepareErrorOccurred $errorResponse" }
        // Each prepare error goes to all error handlers wrapped in PdfError, but progress is not
        // reset here.
        errorHandlers.forEach { handler -> handler(PdfError(errorResponse)) }
    }

    override fun onPdfsDeleted(
        pdfsDeletedList: List<PdfReference>,
        pdfsAvailableOnDiskList: List<PdfReference>
    ) {
        Tolbaaken.d { "onPdfsDeleted $pdfsDeletedList $pdfsAvailableOnDiskList" }
    }

    override fun onAnalyticsAttachedErrorOccurred(errorResponse: PdfAnalyticsErrorResponse) {
        Tolbaaken.e(t = errorResponse.throwable) { "onAnalyticsAttachedErrorOccurred $errorResponse" }
    }

    override fun onEvent(eventData: Bundle, pdfReference: PdfReference) {
        Tolbaaken.d { "onEvent $eventData $pdfReference" }
        // If the event key is present, it is removed and the remaining bundle entries are
        // dispatched as that PDF event's parameters. A missing key logs an
        // IllegalArgumentException and dispatches nothing.
        eventData
            .getString(PDF_EVENT_TYPE_EVENT)
            ?.also { eventData.remove(PDF_EVENT_TYPE_EVENT) }
            ?.let { analyticsDispatcher.newPdfEvent(it, eventData) }
            ?: Tolbaaken.e(t = IllegalArgumentException("The pdf library bundle did not contain the required key $PDF_EVENT_TYPE_EVENT")) { }
    }

    override fun onArticleCallbackErrorOccurred(throwable: Throwable) {
        Tolbaaken.e(t = throwable) { "onArticleCallbackErrorOccurred $throwable" }
    }

    override fun onPdfDownloadCancelled(pdfReference: PdfReference) {
        Tolbaaken.d { "onPdfDownloadCancelled $pdfReference" }
        // A cancelled download only resets progress; no error handler is called.
        progressHandlers.forEach { handler -> handler(false, 0.0F) }
    }
}
