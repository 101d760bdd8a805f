/*
 * Declares the PDF viewer service, which is also the viewer library's callback and analytics
 * receiver. Callers register progress, error and success handlers, then call openPdf for an issue
 * date or call cancelDownload.
 */
package nl.pellatix.edition.legacy.services.pdf

import android.content.Context
import android.content.Intent

import java.util.Date

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.DefaultLocaleRepository
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerAnalytics
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerCallback

interface PdfViewerService : PdfViewerCallback, PdfViewerAnalytics {

	fun attachHandlers(
		progressHandler: (Boolean, Float) -> Unit,
		errorHandler: (PdfError) -> Unit,
		successHandler: (Intent) -> Unit
	)
	fun detachHandlers(
		progressHandler: (Boolean, Float) -> Unit,
		errorHandler: (PdfError) -> Unit,
		successHandler: (Intent) -> Unit
	)
	fun cancelDownload()
	fun openPdf(issueDate: Date)

	/**
	 * The factory lambda builds PdfViewerServiceImpl from the Context, along with the locale
	 * repository and analytics dispatcher obtained from that same Context.
	 */
	companion object : SingletonHolder<PdfViewerService, Context>({
		PdfViewerServiceImpl(
			it,
			DefaultLocaleRepository.getInstance(it),
			AnalyticsDispatcher.getInstance(it)
		)
	})
}
