/*
 * Wraps PDF list retrieval, download preparation, deletion and reading analytics behind
 * IPdfViewer, and reports every outcome to a single PdfViewerCallback. Construction first checks
 * the save directory, then subscribes to the list, preparation and deletion streams of their data
 * models, working on the io scheduler and delivering on the main thread. Each handler turns a
 * stream response into a success callback or into the matching error-response type.
 * getIntentForShow builds a restricted PSPDFKit activity intent and starts an analytics
 * subscription for that reference; all subscriptions share one CompositeDisposable. Two local
 * broadcast receivers turn preparation broadcasts and clicked-article JSON into callbacks.
 */
package nl.pellatix.pdfviewer.lib.presentation.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.configuration.activity.ThumbnailBarMode
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.ui.PdfActivityIntentBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.IOException

import nl.pellatix.pdfviewer.lib.R
import nl.pellatix.pdfviewer.lib.data.pdfanalytics.PdfAnalyticsDataModel
import nl.pellatix.pdfviewer.lib.data.pdfdelete.PdfDeleteDataModel
import nl.pellatix.pdfviewer.lib.data.pdflist.PdfListDataModel
import nl.pellatix.pdfviewer.lib.data.pdfprepare.PdfPrepareDataModel
import nl.pellatix.pdfviewer.lib.domain.api.IPdfViewer
import nl.pellatix.pdfviewer.lib.domain.api.PdfViewerCallback
import nl.pellatix.pdfviewer.lib.domain.articledata.ArticleDataArticle
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.model.PdfViewerDependency
import nl.pellatix.pdfviewer.lib.domain.model.exceptions.UnableToBindPdfAnalyticsClientException
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfanalytics.PdfAnalyticsResponse
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteResponse
import nl.pellatix.pdfviewer.lib.domain.pdfintent.PdfReferenceNotPreparedException
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListErrorResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPrepareErrorResponse

import timber.log.tolbaakenwrapper.Timber

/**
 * Every collaborator comes from the dependency object: context, callback, injector, save location,
 * endpoint, analytics and title. Constructing an instance throws a RuntimeException if the save
 * location fails isValidPdfSaveLocation.
 */
internal class PdfViewer(val _viewerDependency: PdfViewerDependency) : IPdfViewer {
    /**
     * Used for LocalBroadcastManager lookups, the PSPDFKit intent builder and resource reads in
     * getPdfConfig.
     */
    private val _ctx: Context = _viewerDependency.context

    /**
     * Single sink for results from all three streams, the preparation broadcasts, analytics
     * binding failures and article parse failures.
     */
    private val _callback: PdfViewerCallback = _viewerDependency.callback
    /**
     * Created on first access, which happens in init when bindToPdfList builds the list model and
     * adds its subscription. Whatever the injector returns is the instance used from then on.
     */
    private val _disposable: CompositeDisposable by lazy {
        _viewerDependency.injector.inject(CompositeDisposable())
    }
    /**
     * Receives the same CompositeDisposable this class adds its own subscriptions to.
     */
    private val _pdfListDataModel: PdfListDataModel by lazy {
        _viewerDependency.injector.inject(
            PdfListDataModel(_viewerDependency.pdfSaveLocation, _viewerDependency.endPoint, _disposable)
        )
    }
    /**
     * The preparation and deletion models both work on the same pdfSaveLocation that init
     * validated.
     */
    private val _pdfPrepareDataModel: PdfPrepareDataModel by lazy {
        _viewerDependency.injector.inject(PdfPrepareDataModel(_viewerDependency.pdfSaveLocation))
    }
    private val _pdfDeleteDataModel: PdfDeleteDataModel by lazy {
        _viewerDependency.injector.inject(PdfDeleteDataModel(_viewerDependency.pdfSaveLocation))
    }
    /**
     * Created eagerly with a fresh PublishSubject, unlike the lazy models above, and reused by
     * every call to bindToPdfAnalytics.
     */
    private var _pdfAnalyticsDataModel: PdfAnalyticsDataModel = _viewerDependency.injector.inject(
        PdfAnalyticsDataModel(PublishSubject.create<PdfAnalyticsResponse>())
    )

    /**
     * Assigned only inside getIntentForShow, just before it is read; reading it earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var _intentBuilder: PdfActivityIntentBuilder

    /**
     * Null until registerPdfArticleReceiverCallback first runs; afterwards it holds the most
     * recently created article receiver.
     */
    private var _articleCallbackReceiver: BroadcastReceiver? = null

    /**
     * Maps preparation broadcast actions onto the same callback methods the preparation stream
     * uses. In every branch that needs a reference, a missing reference extra makes the ?: return
     * leave onReceive with no callback at all. Only JsonEncodingException is caught; any other
     * exception thrown while parsing propagates out of onReceive.
     */
    private val _broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A new Moshi instance is built for every broadcast, even one whose intent turns out
            // to be null.
            val moshi: Moshi = Moshi.Builder().build()
            if (intent == null) return
            when (intent.action) {
                "PDFSDKACTIVITY_INTENT" -> {
                    // Unregister self
                    LocalBroadcastManager.getInstance(_ctx).unregisterReceiver(this)
                }
                "PDFPREP_ACT_PDF" -> {
                    // Prepared PDF.
                    try {
                        // The reference arrives as a JSON string extra and is decoded by
                        // parsePdfReference.
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_PDF_REF") ?: return
                            )
                        _callback.onPdfPrepared(pdfReference)
                    } catch (e: JsonEncodingException) {
                        // A malformed reference is reported as InvalidStatusOccurred wrapping the
                        // parse exception, so the caller gets no PdfReference for it.
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
                "PDFPREP_ACT_UPD" -> {
                    // Update
                    try {
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_UPD_REF") ?: return
                            )
                        // Falls back to 0f when the extra is absent, so a missing value is
                        // reported as 0 percent progress.
                        val percentage: Float = intent.getFloatExtra("PDFPREP_ACT_UPD_PERC", 0f)
                        _callback.onPdfPrepareUpdate(pdfReference, percentage)
                    } catch (e: JsonEncodingException) {
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
                "PDFPREP_ACT_ERR_FTDE" -> {
                    // Failure to download
                    try {
                        // The download, unzip, zip-removal and disk-space branches all read the
                        // reference from the same PDFREF key and the cause from the same THROW
                        // key.
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_PDFREF") ?: return
                            )
                        // Only the message string crosses the broadcast. The new Throwable carries
                        // that text but not the original stack trace, and its message is null if
                        // the extra is missing.
                        val throwable = Throwable(
                            intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_THROW")
                        )
                        // Same error type the stream path produces for FailedToDownloadError, so
                        // callers see one shape whichever route the failure took.
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.DownloadFailed(
                                throwable,
                                pdfReference
                            )
                        )
                    } catch (e: JsonEncodingException) {
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
                "PDFPREP_ACT_ERR_FTUE" -> {
                    // Failure to unzip
                    try {
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_PDFREF") ?: return
                            )
                        val throwable = Throwable(
                            intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_THROW")
                        )
                        // Matches the mapping of FailedToUnzipError in
                        // handlePdfPreparationResponse.
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.UnzippingFailed(
                                throwable,
                                pdfReference
                            )
                        )
                    } catch (e: JsonEncodingException) {
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
                "PDFPREP_ACT_ERR_FTRZE" -> {
                    // Failure to remove zip
                    try {
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_PDFREF") ?: return
                            )
                        val throwable = Throwable(
                            intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_THROW")
                        )
                        // Matches the mapping of FailedToRemoveZipError in
                        // handlePdfPreparationResponse.
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.RemovalFailed(
                                throwable,
                                pdfReference
                            )
                        )
                    } catch (e: JsonEncodingException) {
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
                "PDFPREP_ACT_ERR_ISE" -> {
                    // Invalid status error
                    val throwable = Throwable(
                        intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_THROW")
                    )
                    // This branch has no reference extra and no try block; the error carries only
                    // the rebuilt Throwable.
                    _callback.onPrepareErrorOccurred(
                        PdfPrepareErrorResponse.InvalidStatusOccurred(throwable)
                    )
                }
                "PDFPREP_ACT_ERR_NEDS" -> {
                    // Not enough disk space
                    try {
                        val pdfReference: PdfReference =
                            parsePdfReference(
                                moshi,
                                intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_PDFREF") ?: return
                            )
                        val throwable = Throwable(
                            intent.getStringExtra("PDFPREP_ACT_ERR_PARAM_THROW")
                        )
                        // Both counts default to 0 when absent. For example, extras of 120 needed
                        // and 40 available become NotEnoughDiskSpace(throwable, ref, 120, 40),
                        // with needed first and available second.
                        val neededMbs: Int = intent.getIntExtra(
                            "PDFPREP_ACT_ERR_PARAM_NEDS_NEEDED", 0
                        )
                        val availableMbs: Int = intent.getIntExtra(
                            "PDFPREP_ACT_ERR_PARAM_NEDS_AVAILABLE", 0
                        )
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.NotEnoughDiskSpace(
                                throwable,
                                pdfReference,
                                neededMbs,
                                availableMbs
                            )
                        )
                    } catch (e: JsonEncodingException) {
                        _callback.onPrepareErrorOccurred(
                            PdfPrepareErrorResponse.InvalidStatusOccurred(e)
                        )
                    }
                }
            }
        }
    }

    /**
     * The directory check must pass before any binding, because the list, preparation and deletion
     * models are all built on that location. Binding happens in the order list, preparation,
     * deletion, and each subscription is added to _disposable.
     */
    init {
        if (isValidPdfSaveLocation(_viewerDependency.pdfSaveLocation)) {
            bindToPdfList()
            bindToPdfPreparation()
            bindToPdfDeletion()
        } else {
            // The message includes the rejected path so the caller can see which location failed.
            throw RuntimeException(
                "Invalid directory specified: ${_viewerDependency.pdfSaveLocation}!\n" +
                    "Please check path, permissions and whether this is a directory."
            )
        }
    }

    /**
     * Returns nothing itself. The list arrives later through the stream bound in bindToPdfList and
     * reaches onAvailablePdfListRetrieved or onListErrorOccurred.
     */
    override fun getAvailablePdfList() {
        _pdfListDataModel.getFullPdfList()
    }

    override fun preparePdf(
        pdfReference: PdfReference,
        pdfCredentials: PdfCredentials,
        callback: (PdfPreparationResponse) -> Unit
    ) {
        // The per-call lambda goes to the data model unchanged. Whatever the bound preparation
        // stream emits reaches _callback separately through handlePdfPreparationResponse.
        _pdfPrepareDataModel.preparePdf(pdfReference, pdfCredentials, callback)
    }

    override fun cancelPdfPreparations() {
        _pdfPrepareDataModel.disposeDownload()
    }

    override fun deleteAllPdfsAsideFromGivenList(pdfReferenceList: List<PdfReference>) {
        // Results come back asynchronously through handlePdfDeletionResponse.
        _pdfDeleteDataModel.deleteAllPdfsAsideFromGivenList(pdfReferenceList)
    }

    @Throws(PdfReferenceNotPreparedException::class)
    override fun getIntentForShow(pdfReference: PdfReference): Intent {
        // A null fileLocation makes the safe call yield null, which is not true, so an unset
        // location is treated like a missing file and throws.
        if (pdfReference.fileLocation?.exists() == true) {
            // The viewer opens PdfSdkActivity rather than the default PSPDFKit activity,
            // configured by getPdfConfig.
            _intentBuilder = PdfActivityIntentBuilder
                .fromUri(_ctx, Uri.fromFile(pdfReference.fileLocation))
                .configuration(getPdfConfig())
                .activityClass(PdfSdkActivity::class.java)

            val intent: Intent = _intentBuilder.build()
            // Passes the article bundle path for the activity to read; the extra is null when the
            // reference has no article bundle file.
            intent.putExtra(
                "articleBundleLocation",
                pdfReference.articleBundleFile?.absolutePath
            )

            try {
                // Runs on every call, so opening the same reference twice subscribes twice; each
                // subscription is kept in _disposable.
                bindToPdfAnalytics(pdfReference)
            } catch (e: UnableToBindPdfAnalyticsClientException) {
                // A binding failure is reported but does not stop the show: the intent is still
                // returned.
                _callback.onAnalyticsAttachedErrorOccurred(
                    PdfAnalyticsErrorResponse.FailedToRegisterAnalytics(
                        e,
                        _viewerDependency.analytics
                    )
                )
            }

            return intent
        } else {
            // Thrown both when fileLocation is null and when the file does not exist on disk.
            throw PdfReferenceNotPreparedException(
                "PDF File Reference does not exist or is not prepared: $pdfReference"
            )
        }
    }

    override fun registerPdfArticleReceiverCallback(callback: (pdfPageNumber: Long, article: ArticleDataArticle) -> Any) {
        // Removes any earlier article receiver first, so callbacks registered through this method
        // do not pile up.
        unregisterPdfArticleReceiverCallback()
        _articleCallbackReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    try {
                        val moshi: Moshi = Moshi.Builder().build()
                        // Each broadcast builds a fresh Moshi and adapter for ArticleDataArticle.
                        val adapter: JsonAdapter<ArticleDataArticle> = moshi.adapter(ArticleDataArticle::class.java)
                        val articleJson: String? =
                            intent.getStringExtra("ARTICLE_CLICKED")
                        // The page number falls back to -1 when the extra is absent, and the
                        // callback still fires with that value.
                        val pdfPageNum: Long =
                            intent.getLongExtra("SDKACTIVITY_ARTICLEBUNDLE_DATE_EXTRA", -1)
                        if (articleJson != null) {
                            // fromJson returns null for a JSON null literal; in that case, or when
                            // the extra is missing, the callback is silently skipped.
                            val article: ArticleDataArticle? = adapter.fromJson(articleJson)
                            if (article != null) {
                                // The callback's return value of type Any is discarded.
                                callback.invoke(pdfPageNum, article)
                            }
                        }
                    } catch (e: JsonEncodingException) {
                        // Parse failures go to the viewer callback, not to the article
                        // callback.
                        _callback.onArticleCallbackErrorOccurred(e)
                    } catch (e: JsonDataException) {
                        // JsonDataException covers JSON that is well-formed but does not fit
                        // ArticleDataArticle; IOException covers reader failures.
                        _callback.onArticleCallbackErrorOccurred(e)
                    } catch (e: IOException) {
                        _callback.onArticleCallbackErrorOccurred(e)
                    }
                }
            }
        }
        // The !! is needed because Kotlin does not smart-cast a mutable class property. The filter
        // uses PDFSDKACTIVITY_INTENT, the same action _broadcastReceiver reacts to by
        // unregistering itself.
        if (null != _articleCallbackReceiver) {
            val localBroadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(_ctx)
            localBroadcastManager.registerReceiver(
                _articleCallbackReceiver!!,
                IntentFilter("PDFSDKACTIVITY_INTENT")
            )
        }
    }

    override fun unregisterPdfArticleReceiverCallback() {
        if (null != _articleCallbackReceiver) {
            val localBroadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(_ctx)
            // The field keeps its reference after unregistering; only the next registration
            // replaces it.
            localBroadcastManager.unregisterReceiver(
                _articleCallbackReceiver!!
            )
        }
    }

    private fun bindToPdfList() {
        // Work runs on the io scheduler and results are delivered on the main thread, so callback
        // methods run there.
        _pdfListDataModel.bindToPdfList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePdfListResponse(it) },
                { handlePdfListError(it) }
            )
            .also { _disposable.add(it) }
    }

    private fun handlePdfListResponse(it: PdfListAssembleResponse) {
        when (it) {
            is PdfListAssembleResponse.PdfList -> {
                // Each list entry is logged at debug level before the whole list goes to the
                // callback.
                for (pdf in it.pdfList) {
                    Timber.d("Returned assembled list item: $pdf")
                }
                _callback.onAvailablePdfListRetrieved(it.pdfList)
            }
            else -> {
                // The inner when is used as an expression without an else, so Kotlin requires it
                // to cover every response subtype, including PdfList, which the outer branch
                // already handles.
                _callback.onListErrorOccurred(
                    when (it) {
                        is PdfListAssembleResponse.PdfList ->
                            PdfListErrorResponse.InvalidStatusOccurred(
                                Throwable("INVALID STATUS: PdfList returned for PdfListAssembleResponse!")
                            )
                        is PdfListAssembleResponse.ServerApiVersionMismatch ->
                            PdfListErrorResponse.ServerApiVersionMismatch(
                                it.throwable,
                                it.pdfReference,
                                it.sdkServerApiVersion
                            )
                        is PdfListAssembleResponse.ServerNotAvailableError ->
                            PdfListErrorResponse.CannotAccessServer(it.throwable, it.domain)
                        is PdfListAssembleResponse.InvalidStatusOccurred ->
                            PdfListErrorResponse.InvalidStatusOccurred(it.throwable)
                    }
                )
            }
        }
    }

    private fun handlePdfListError(it: Throwable) {
        // Stream-level failures are printed, then reported as InvalidStatusOccurred. After onError
        // the subscription ends and no further list results arrive from it.
        it.printStackTrace()
        _callback.onListErrorOccurred(PdfListErrorResponse.InvalidStatusOccurred(it))
    }

    private fun bindToPdfPreparation() {
        // Same threading as bindToPdfList; the subscription lives in the shared _disposable.
        _pdfPrepareDataModel.bindToPdfPreparation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePdfPreparationResponse(it) },
                { handlePdfPreparationError(it) }
            )
            .also { _disposable.add(it) }
    }

    private fun handlePdfPreparationResponse(it: PdfPreparationResponse) {
        when (it) {
            is PdfPreparationResponse.Pdf -> {
                // Logs both the reference and the file URI built from its fileLocation.
                Timber.d(
                    "Pdf prepared: ${it.pdfReference} || URI: ${
                        Uri.fromFile(
                            it.pdfReference.fileLocation
                        )
                    }"
                )
                _callback.onPdfPrepared(it.pdfReference)
            }
            is PdfPreparationResponse.Update -> {
                // Progress updates pass the stream's percentage through unchanged.
                _callback.onPdfPrepareUpdate(it.pdfReference, it.percentage)
            }
            is PdfPreparationResponse.DownloadCancelled -> {
                // Cancellation gets its own callback rather than being reported as an error.
                _callback.onPdfDownloadCancelled(it.pdfReference)
            }
            else -> {
                // Every error subtype maps one-to-one to a PdfPrepareErrorResponse with its fields
                // passed in the same order. For example, NotEnoughDiskSpaceError(t, ref, required,
                // available) becomes NotEnoughDiskSpace(t, ref, required, available). The first
                // three inner branches exist only to keep the when exhaustive.
                _callback.onPrepareErrorOccurred(
                    when (it) {
                        is PdfPreparationResponse.Pdf ->
                            PdfPrepareErrorResponse.InvalidStatusOccurred(
                                Throwable("INVALID STATUS: Pdf reference returned for PdfPreparationResponse")
                            )
                        is PdfPreparationResponse.Update ->
                            PdfPrepareErrorResponse.InvalidStatusOccurred(
                                Throwable("INVALID STATUS: Pdf Update returned for PdfPreparationResponse")
                            )
                        is PdfPreparationResponse.DownloadCancelled ->
                            PdfPrepareErrorResponse.InvalidStatusOccurred(
                                Throwable("INVALID STATUS: Pdf Download Cancelled returned for PdfPreparationResponse")
                            )
                        is PdfPreparationResponse.ServerApiVersionMismatchError ->
                            PdfPrepareErrorResponse.ServerApiVersionMismatch(
                                it.throwable,
                                it.pdfReference,
                                it.supportedSdkServerApiVersion
                            )
                        is PdfPreparationResponse.FailedToDownloadError ->
                            PdfPrepareErrorResponse.DownloadFailed(
                                it.throwable,
                                it.pdfReference
                            )
                        is PdfPreparationResponse.FailedToUnzipError ->
                            PdfPrepareErrorResponse.UnzippingFailed(
                                it.throwable,
                                it.pdfReference
                            )
                        is PdfPreparationResponse.InvalidStatusError ->
                            PdfPrepareErrorResponse.InvalidStatusOccurred(it.throwable)
                        is PdfPreparationResponse.FailedToRemoveZipError ->
                            PdfPrepareErrorResponse.RemovalFailed(it.throwable, it.pdfReference)
                        is PdfPreparationResponse.NotEnoughDiskSpaceError ->
                            PdfPrepareErrorResponse.NotEnoughDiskSpace(
                                it.throwable,
                                it.pdfReference,
                                it.diskSpaceRequired,
                                it.diskSpaceAvailable
                            )
                        is PdfPreparationResponse.PaymentRequiredError ->
                            PdfPrepareErrorResponse.PaymentRequiredError(
                                it.throwable,
                                it.pdfReference,
                                it.pdfCredentials
                            )
                        is PdfPreparationResponse.UserUnauthorisedError ->
                            PdfPrepareErrorResponse.UserUnauthorisedError(
                                it.throwable,
                                it.pdfReference,
                                it.pdfCredentials
                            )
                    }
                )
            }
        }
    }

    /**
     * Prints the stack trace and reports the failure as InvalidStatusOccurred; the preparation
     * subscription ends after this.
     */
    private fun handlePdfPreparationError(it: Throwable) {
        it.printStackTrace()
        _callback.onPrepareErrorOccurred(PdfPrepareErrorResponse.InvalidStatusOccurred(it))
    }

    private fun bindToPdfDeletion() {
        // Same io-to-main threading as the other bindings.
        _pdfDeleteDataModel.bindToPdfDeletion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePdfDeletionResponse(it) },
                { handlePdfDeletionError(it) }
            )
            .also { _disposable.add(it) }
    }

    private fun handlePdfDeletionResponse(it: PdfDeleteResponse) {
        when (it) {
            is PdfDeleteResponse.DeletedList -> {
                Timber.d("Pdfs deleted: ")
                it.deletedList.forEach {
                    Timber.d("Deleted: $it")
                }
                // The second argument is read from the data model when the deletion result
                // arrives, not when the deletion was requested.
                _callback.onPdfsDeleted(
                    it.deletedList,
                    _pdfDeleteDataModel.getAvailablePdfListForDeletion()
                )
            }
            else -> {
                _callback.onDeleteErrorOccurred(
                    when (it) {
                        is PdfDeleteResponse.DeletedList -> {
                            PdfDeleteErrorResponse.InvalidStatusOccurred(
                                Throwable("INVALID STATUS: DeletedList returned for PdfDeleteErrorResponse")
                            )
                        }
                        is PdfDeleteResponse.InvalidServerApiVersion -> {
                            // No throwable comes with this response, so a new one with a fixed
                            // message is created; the SDK version, the reference's version and the
                            // reference are passed through.
                            PdfDeleteErrorResponse.InvalidServerApiVersion(
                                Throwable("PDF Reference Server API Version invalid!"),
                                it.apiVersionSdk,
                                it.apiVersionPdfReference,
                                it.pdfReference
                            )
                        }
                        is PdfDeleteResponse.InvalidStatusOccurred -> {
                            PdfDeleteErrorResponse.InvalidStatusOccurred(it.throwable)
                        }
                        is PdfDeleteResponse.UnableToDeleteError -> {
                            // The thrown cause and the reference that could not be removed are
                            // carried into RemovalFailed.
                            PdfDeleteErrorResponse.RemovalFailed(it.throwable, it.pdfReference)
                        }
                    }
                )
            }
        }
    }

    /**
     * Errors from the deletion stream are printed and reported as InvalidStatusOccurred.
     */
    private fun handlePdfDeletionError(it: Throwable) {
        it.printStackTrace()
        _callback.onDeleteErrorOccurred(PdfDeleteErrorResponse.InvalidStatusOccurred(it))
    }

    private fun bindToPdfAnalytics(pdfReference: PdfReference) {
        // Subscribes to analytics for one reference; results come back on the main thread.
        _pdfAnalyticsDataModel.bindToAnalytics(pdfReference)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handlePdfAnalyticsResponse(it) },
                { handlePdfAnalyticsError(it) }
            )
            .also { _disposable.add(it) }
    }

    private fun handlePdfAnalyticsResponse(it: PdfAnalyticsResponse) {
        // Each analytics event is forwarded to the host's analytics object together with its
        // reference.
        _viewerDependency.analytics.onEvent(it.eventData, it.pdfReference)
    }

    private fun handlePdfAnalyticsError(it: Throwable) {
        // Stream failures use the same error type as the bind failure caught in getIntentForShow.
        _callback.onAnalyticsAttachedErrorOccurred(
            PdfAnalyticsErrorResponse.FailedToRegisterAnalytics(
                it,
                _viewerDependency.analytics
            )
        )
    }

    /**
     * Builds a read-only viewer with zoom limited to 5x and the first page always shown alone.
     * Annotation, bookmark, form and document editing, search, printing, sharing, copy-paste,
     * outline and settings are all disabled.
     */
    private fun getPdfConfig(): PdfActivityConfiguration {
        return PdfActivityConfiguration.Builder(_ctx)
            .maxZoomScale(5f)
            .firstPageAlwaysSingle(true)
            .disableAnnotationEditing()
            .disableAnnotationList()
            .disableBookmarkEditing()
            .disableBookmarkList()
            .disableSearch()
            .disableDocumentEditor()
            .disableFormEditing()
            .disablePrinting()
            .setEnabledShareFeatures(ShareFeatures.none())
            .hideSettingsMenu()
            .hideNavigationButtons()
            .disableCopyPaste()
            .disableOutline()
            .setThumbnailBarMode(
                if (_ctx.resources.getBoolean(R.bool.isTablet))
                    ThumbnailBarMode.THUMBNAIL_BAR_MODE_NONE
                else
                    ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING
            )
            .hidePageLabels()
            .title(_viewerDependency.title)
            .build()
    }

    /**
     * All three checks must hold. For example, an existing but read-only directory fails canWrite
     * and makes init throw.
     */
    private fun isValidPdfSaveLocation(pdfSaveLocation: File) =
        pdfSaveLocation.exists() && pdfSaveLocation.isDirectory && pdfSaveLocation.canWrite()

    @Throws(JsonEncodingException::class)
    private fun parsePdfReference(moshi: Moshi, json: String): PdfReference {
        // Any parse error other than JsonEncodingException propagates to the caller. A JSON null
        // literal makes fromJson return null, and the !! then throws a NullPointerException.
        return moshi.adapter(PdfReference::class.java).fromJson(json)!!
    }
}
