/*
 * Exposes the progress of opening a PDF for a date as one LiveData of ViewState values. The
 * constructor attaches three callbacks to PdfViewerService, and onCleared detaches them. Progress
 * becomes IsLoading and an error becomes Error. A success first switches the analytics scope,
 * using the time of the date most recently passed to loadForDate, and then becomes Success. Error
 * turns the service's underlying failure into either a string resource or a raw message.
 */
package nl.pellatix.edition.viewmodel.cnv

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import be.pellatix.android.news.mobilepa.R

import java.util.Date

import nl.pellatix.edition.legacy.services.pdf.PdfError
import nl.pellatix.edition.legacy.services.pdf.PdfViewerService
import nl.pellatix.edition.repositories.analytics.AnalyticsScope
import nl.pellatix.edition.repositories.analytics.AnalyticsStateRepository
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse

class PdfLoadingViewModel(
    private val pdfViewerService: PdfViewerService,
    private val analyticsStateRepository: AnalyticsStateRepository
) : ViewModel() {

    companion object {
        fun getInstance(context: Context) = PdfLoadingViewModel(
            PdfViewerService.getInstance(context),
            AnalyticsStateRepository.getInstance(context)
        )
    }

    fun cancelDownload() {
        pdfViewerService.cancelDownload()
    }

    /**
     * Holds epoch milliseconds of the last date passed to loadForDate, and -1 until the first
     * call; successHandler reads it.
     */
    private var lastRequestedCnvDate: Long = -1

    val viewState = MutableLiveData<ViewState>()
    /**
     * The callbacks are kept in fields so that the same instances given to attachHandlers in init
     * can be given to detachHandlers in onCleared.
     */
    private val progressHandler: (loadingState: Boolean, downloadProgress: Float) -> Unit =
        { loadingState: Boolean, downloadProgress: Float ->
            viewState.value = ViewState.IsLoading(loadingState, downloadProgress)
        }
    private val errorHandler: (PdfError) -> Unit = {
        viewState.value = ViewState.Error(it)
    }
    /**
     * The analytics scope is switched before Success is posted, so observers reacting to Success
     * already run under the new scope.
     */
    private val successHandler: (Intent) -> Unit = {
        analyticsStateRepository.switchToTrackingScope(AnalyticsScope.newCnvScope(-1, lastRequestedCnvDate))
        viewState.value = ViewState.Success(it)
    }

    init {
        pdfViewerService.attachHandlers(progressHandler, errorHandler, successHandler)
    }


    override fun onCleared() {
        super.onCleared()
        pdfViewerService.detachHandlers(progressHandler, errorHandler, successHandler)
    }

    fun loadForDate(
        date: Date
    ) {
        // The date is stored before openPdf so that successHandler sees it even if the service
        // calls back before openPdf returns.
        lastRequestedCnvDate = date.time
        this.pdfViewerService.openPdf(date)
    }

    sealed class ViewState {
        data class IsLoading(
            val state: Boolean,
            val downloadProgress: Float
        ) : ViewState()

        data class Success(
            val intentToOpen: Intent
        ) : ViewState()


        /**
         * Exactly one of the two fields carries the message. For example, InvalidStatusOccurred
         * wrapping RuntimeException("x") gives messageOverride "x" and messageResId 0, so
         * consumers must check messageOverride first.
         */
        class Error(
            pdfError: PdfError
        ) : ViewState() {
            @StringRes
            val messageResId: Int
            val messageOverride: String?

            init {
                val cause = pdfError.underlying
                if (cause is PdfPrepareErrorResponse.InvalidStatusOccurred) {
                    when (val ex = cause.throwable) {
                        is RuntimeException -> {
                            messageOverride = ex.message
                            messageResId = 0
                        }
                        else -> {
                            messageOverride = null
                            messageResId = AppErrorType.UnknownNoRetry.resourceId
                        }
                    }
                } else if (cause is PdfPrepareErrorResponse.RemovalFailed) {
                    messageOverride = null
                    messageResId = AppErrorType.UnknownNoRetry.resourceId
                } else if (cause is PdfPrepareErrorResponse.NotEnoughDiskSpace) {
                    messageOverride = null
                    messageResId = AppErrorType.NoStorageAvailable.resourceId
                } else if (
                    cause is PdfPrepareErrorResponse.DownloadFailed ||
                            cause is PdfPrepareErrorResponse.UnzippingFailed ||
                            cause is PdfPrepareErrorResponse.ServerApiVersionMismatch ||
                            cause is PdfPrepareErrorResponse.UserUnauthorisedError ||
                            cause is PdfPrepareErrorResponse.PaymentRequiredError
                ) {
                    messageOverride = null
                    messageResId = AppErrorType.Api_UnknownNoRetry.resourceId
                } else {
                    // Any other type of underlying, including null, makes the constructor throw,
                    // so errorHandler never posts an Error for it.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

    }

    /**
     * canRetry defaults to true, and Unknown is the only entry that keeps the default; Unknown and
     * UnknownNoRetry share one string.
     */
    enum class AppErrorType(
        @StringRes val resourceId: Int,
        val canRetry: Boolean = true
    ) {
        Api_UnknownNoRetry(
            R.string.Loader_error_unknownErrorNoRetry,
            canRetry = false
        ),
        Network_NoInternetNoRetry(R.string.Loader_error_noInternet, canRetry = false),
        Unknown(R.string.Loader_error_unknownError),
        UnknownNoRetry(R.string.Loader_error_unknownError, canRetry = false),
        NoStorageAvailable(R.string.Loader_error_diskFull, canRetry = false)
    }
}
