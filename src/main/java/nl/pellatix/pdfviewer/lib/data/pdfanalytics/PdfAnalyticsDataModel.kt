/*
 * Turns PSPDFKit analytics events into screen-view bundles and pushes them, with the bound PDF
 * reference, into a shared subject. bindToAnalytics must run first. It stores the reference,
 * registers the instance with PSPDFKit and returns the subject that onEvent feeds. Events that
 * arrive before binding hit the uninitialized reference and are only logged.
 */
package nl.pellatix.pdfviewer.lib.data.pdfanalytics

import android.os.Bundle

import com.pspdfkit.PSPDFKit
import com.pspdfkit.analytics.AnalyticsClient

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.exceptions.UnableToBindPdfAnalyticsClientException
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsResponse

import timber.log.tolbaakenwrapper.Timber

internal class PdfAnalyticsDataModel(
    private val _analyticsSubject: PublishSubject<PdfAnalyticsResponse>
) : AnalyticsClient {

    /**
     * Set only by bindToAnalytics and read in onEvent when each response is built.
     */
    private lateinit var _pdfReference: PdfReference


    override fun onEvent(eventName: String, data: Bundle?) {

        try {
            // Any other event name is ignored and emits nothing.
            if (eventName == "change_page") {
                val locale = Locale("nl")
                // Gives the Dutch weekday, day and month of the current date, e.g. "maandag 3
                // maart", which the next line turns into "Maandag 3 maart".
                var date = SimpleDateFormat("EEEE d MMMM", locale).format(Date()).toString()
                // Capitalize the weekday name
                date = date.replaceBefore(" ", date.substringBefore(" ").capitalize())
                Timber.d("date = $date")

                val bundle = Bundle()
                // The page index is zero-based, so index 0 yields "Pagina 1".
                bundle.putString(AnalyticsKeys.SCREEN_NAME.keyName, "PDF/${date}/Pagina " + (data?.get("target_page_index") as Int + 1))
                bundle.putString(AnalyticsKeys.EVENT.keyName, "screen_info")
                bundle.putBundle(AnalyticsKeys.PAGE.keyName, Bundle().also { bundle ->
                    bundle.putString(AnalyticsKeys.PAGE_TYPE.keyName, "PDF")
                })

                Timber.d("Analyticsbundle: $bundle")

                _analyticsSubject.onNext(PdfAnalyticsResponse(bundle, _pdfReference))
            }
        } catch (e: UninitializedPropertyAccessException) {
            // Reached when a page change arrives before bindToAnalytics has set _pdfReference;
            // that event is dropped.
            Timber.e(e)
        }
    }

    @Throws(UnableToBindPdfAnalyticsClientException::class)
    fun bindToAnalytics(pdfReference: PdfReference): Observable<PdfAnalyticsResponse> {
        try {
            this._pdfReference = pdfReference
            val success = PSPDFKit.addAnalyticsClient(this)
            // A false result from addAnalyticsClient is raised as an AssertionError here,
            // rethrown as UnableToBindPdfAnalyticsClientException.
            if (!success) throw AssertionError("addAnalyticsClient returned false")
        } catch (e: AssertionError) {
            throw UnableToBindPdfAnalyticsClientException(e)
        }
        // The subject is returned as is, so every subscriber shares one stream of responses.
        return _analyticsSubject
    }

    companion object {}

    enum class AnalyticsKeys(val keyName: String) {
        SCREEN_NAME("screen_name"), EVENT("event"), PAGE("page"), PAGE_TYPE("type")
    }
}
