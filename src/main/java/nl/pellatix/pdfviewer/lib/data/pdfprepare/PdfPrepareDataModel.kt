package nl.pellatix.pdfviewer.lib.data.pdfprepare

import android.os.Looper

import be.evvetec.zippitylib.Zippity

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

import nl.pellatix.pdfviewer.lib.data.pdflist.sublists.LocalListRepository
import nl.pellatix.pdfviewer.lib.data.pdfprepare.util.DiskSpaceUtil
import nl.pellatix.pdfviewer.lib.domain.auth.CredentialResponseCodes
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentials
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentialsException
import nl.pellatix.pdfviewer.lib.domain.auth.PdfCredentialsInterceptor
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.network.retrofit.PdfZipApi
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse
import nl.pellatix.pdfviewer.lib.domain.util.FileLocationHelper
import nl.pellatix.pdfviewer.lib.domain.util.ServerApiVersionDeserializer
import nl.pellatix.pdfviewer.lib.domain.util.ThreadHelper

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import timber.log.tolbaakenwrapper.Timber

/**
 * This class prepares a PDF for viewing:
 *  - Download the PDF-archive (ZIP)
 *  - Unzip the archive
 *  - Pass the local [PdfReference] to the callback
 *
 * This class needs to be initialised with a valid save location
 * for the PDF-archives (ZIPs).
 */
class PdfPrepareDataModel(private val _pdfSaveLocation: File) : ThreadHelper {

    private val _pdfPreparationSubject = PublishSubject.create<PdfPreparationResponse>()
    private val _defaultCallback: (PdfPreparationResponse) -> Unit = { response -> _pdfPreparationSubject.onNext(response) }
    private var _callback: (PdfPreparationResponse) -> Unit = _defaultCallback
    private var _downloadDisposable: CompositeDisposable = CompositeDisposable()
    private var _downloadErrorReported = false

    fun bindToPdfPreparation(): Observable<PdfPreparationResponse> = _pdfPreparationSubject

    fun disposeDownload() {
        if (!_downloadDisposable.isDisposed) {
            Timber.d("Disposing of download...")
            // A disposed CompositeDisposable immediately disposes anything added to it later, so
            // it is swapped for a fresh one.
            _downloadDisposable.dispose()
            // Create new disposable so later downloads can still be added
            _downloadDisposable = CompositeDisposable()
        }
    }

    /**
     * This returns (observe callback) a [PdfReference] once the PDF-archive is prepared,
     * unzipped and is ready for viewing.
     *
     * @param callback Callback with [PdfPreparationResponse] (shape update)
     */
    fun preparePdf(pdfReference: PdfReference, pdfCredentials: PdfCredentials, callback: (PdfPreparationResponse) -> Unit) {
        // This replaces the callback for every later response, including those from downloads that
        // are still running. Once this has run, the default callback is gone, so
        // bindToPdfPreparation no longer emits anything.
        _callback = callback

        // Deferring runs preparePdfByReference on an io thread at subscription time instead of on
        // the caller's thread. Its own inner subscriptions go into the same composite.
        val downloadDisposable = Single.defer {
            preparePdfByReference(pdfReference, pdfCredentials)
            Single.just(Unit)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
        _downloadDisposable.add(downloadDisposable)
    }

    /**
     * Prepares the PDF, downloading it if it isn't available locally yet.
     */
    fun preparePdfByReference(pdfReference: PdfReference, pdfCredentials: PdfCredentials) {
        Timber.d("PdfRef: $pdfReference")

        // A non-null fileLocation counts as already downloaded. Full progress is sent before the
        // Pdf response, matching the order after an unzip.
        if (pdfReference.fileLocation != null) {
            // The PDF is already downloaded!
            toUI { _callback(PdfPreparationResponse.Update(pdfReference, 100f)) }
            // actually, return the PDF
            toUI { _callback(PdfPreparationResponse.Pdf(pdfReference)) }
            return
        }

        // The PDF needs to be downloaded...
        // Check if the reference has an API version we can handle
        if (pdfReference.apiVersion.major > ServerApiVersionDeserializer.deserialize(SDK_VERSION).major) {
            // The server API major version does not match what we can handle with the SDK, return error
            val errorMsg = "Server API major versions don't match! SDK: $SDK_VERSION - PdfReference: ${pdfReference.apiVersion}"
            Timber.e("preparePdfByReference(): $errorMsg")
            toUI {
                _callback(
                    PdfPreparationResponse.ServerApiVersionMismatchError(
                        pdfReference,
                        ServerApiVersionDeserializer.deserialize(SDK_VERSION),
                        Throwable(errorMsg)
                    )
                )
            }
            return
        }

        _downloadErrorReported = false
        val downloadSingle = downloadArchive(pdfReference, pdfCredentials)

        // A null here covers both paths of downloadArchive: the ones that already reported a
        // specific error (disk space, payment, unauthorised) and the silent ones. This branch
        // adds FailedToDownloadError only for the silent ones.
        if (downloadSingle == null) {
            val errorMsg = "Failed to download PDF-archive: ${pdfReference.publicationId}!"
            Timber.d(errorMsg)
            if (!_downloadErrorReported) toUI { _callback(PdfPreparationResponse.FailedToDownloadError(pdfReference, Throwable(errorMsg))) }
            return
        }

        // onSuccess(): Download successful
        // onError(): Download failed at initial HTTP request
        val downloadDisposable = downloadSingle
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    Timber.d("downloadSingle.subscribe(): Response is positive!")
                    // onPositive callback
                    // Write ZIP to disk and start the process of unzipping
                    if (downloadZipfileToDisk(response, pdfReference)) {
                        unzipArchive(pdfReference) // unzip the downloaded archive
                    } else {
                        // The write failure was already reported by downloadZipfileToDisk
                    }
                }, { t ->
                    // onNegative callback
                    toUI { _callback(PdfPreparationResponse.FailedToDownloadError(pdfReference, t)) }
                }
            )

        _downloadDisposable.add(downloadDisposable)
    }

    fun downloadArchive(pdfReference: PdfReference, pdfCredentials: PdfCredentials): Single<ResponseBody>? {

        val availableSpace = DiskSpaceUtil.getAvailableSpaceInMB()
        Timber.w("Available disk space: $availableSpace MB")

        // This check runs before any network request, so a low-space device never starts
        // downloading.
        if (availableSpace < MINIMUM_REQUIRED_DISK_SPACE_MB) {
            val errorMsg = "Not enough disk space! $availableSpace available, $MINIMUM_REQUIRED_DISK_SPACE_MB required!"
            Timber.e(errorMsg)
            toUI { _callback(PdfPreparationResponse.NotEnoughDiskSpaceError(pdfReference, Throwable(errorMsg), MINIMUM_REQUIRED_DISK_SPACE_MB, availableSpace.toInt())) }
            _downloadErrorReported = true
            return null
        }

        try {
            // Split baseUrl and s3Reference
            val baseUrl = pdfReference.s3Reference.replaceAfterLast("/", "")
            val s3Reference = pdfReference.s3Reference.replaceBeforeLast("/", "").removePrefix("/")

            // for download
            val okHttpClient = OkHttpClient().newBuilder()
                .readTimeout(DOWNLOAD_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(DOWNLOAD_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(PdfCredentialsInterceptor(pdfCredentials))
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            // The request is only sent when the returned Single is subscribed. Exceptions caught
            // below come from building the client and the Retrofit instance, not from the HTTP
            // call.
            return retrofit.create(PdfZipApi::class.java).getArchive(s3Reference).subscribeOn(Schedulers.io())

        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        } catch (e: PdfCredentialsException) {
            Timber.e(e)

            // Only these two codes produce a dedicated response; any other credential code is just
            // logged, and null is returned.
            _downloadErrorReported = e.credentialResponseCode == CredentialResponseCodes.PAYMENT_REQUIRED || e.credentialResponseCode == CredentialResponseCodes.UNAUTHORIZED
            when (e.credentialResponseCode) {
                CredentialResponseCodes.PAYMENT_REQUIRED -> toUI { _callback(PdfPreparationResponse.PaymentRequiredError(pdfReference, pdfCredentials, e)) }
                CredentialResponseCodes.UNAUTHORIZED -> toUI { _callback(PdfPreparationResponse.UserUnauthorisedError(pdfReference, pdfCredentials, e)) }
                else -> {}
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * Unzip the archive.
     *
     * @param pdfReference To which the ZIP file belongs
     */
    fun unzipArchive(pdfReference: PdfReference) {
        Timber.d("Unzipping ${FileLocationHelper.getZipFileLocation(_pdfSaveLocation, pdfReference)} ...")
        val unarchivedDir = FileLocationHelper.getUnarchiveDirectoryLocation(_pdfSaveLocation, pdfReference)

        // Unzipping starts when this is subscribed, on an io thread. On success, the local list is
        // rebuilt from the save location to find the unzipped reference.
        val unzipDisposable = Single.defer {
            Timber.w("Unzip running on bg thread: ${Looper.myLooper() != Looper.getMainLooper()}")
            Zippity.unzip(ZipFile(FileLocationHelper.getZipFileLocation(_pdfSaveLocation, pdfReference)), File(unarchivedDir))
            Single.just(Unit)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                when (val localListResponse =
                    LocalListRepository.assembleLocalList(_pdfSaveLocation)) {
                        is PdfListAssembleResponse.InvalidStatusOccurred -> toUI {
                            _callback(
                                PdfPreparationResponse.InvalidStatusError(
                                    localListResponse.throwable
                                )
                            )
                        }
                        is PdfListAssembleResponse.PdfList -> {
                            // Check if local list contains the downloaded reference
                            if (localListResponse.pdfList.isNotEmpty()) {
                                // Get the local reference that matches the downloaded PDF reference
                                val foundLocalReferenceList = localListResponse.pdfList.filter { localReference ->
                                    localReference.publicationId == pdfReference.publicationId
                                }

                                if (foundLocalReferenceList.isNotEmpty()) {
                                    // Several local entries may share a publicationId; the first
                                    // one in list order wins.
                                    val foundLocalReference = foundLocalReferenceList[0]

                                    // Local reference found, return it to the user
                                    toUI { _callback(PdfPreparationResponse.Update(foundLocalReference, 100f)) }
                                    toUI { _callback(PdfPreparationResponse.Pdf(foundLocalReference)) }

                                    // The archive is unzipped, remove the ZIP archive
                                    removeZipArchive(foundLocalReference)

                                } else {
                                    toUI { _callback(PdfPreparationResponse.FailedToUnzipError(pdfReference, Throwable("No local reference found that matches downloaded reference publicationId ${pdfReference.publicationId}"))) }
                                }

                            } else {
                                toUI { _callback(PdfPreparationResponse.FailedToUnzipError(pdfReference, Throwable("LocalListResponse.pdfList is empty!"))) }
                            }
                        }
                        is PdfListAssembleResponse.ServerNotAvailableError, is PdfListAssembleResponse.ServerApiVersionMismatch -> { /* No callback for these responses */ }
                }
            },
            { t ->
                toUI { _callback(PdfPreparationResponse.FailedToUnzipError(pdfReference, t)) }
                // After a failed unzip, the partly used ZIP is removed, so it is not left in the
                // save location.
                removeZipArchive(pdfReference)
            })

        _downloadDisposable.add(unzipDisposable)
    }

    /**
     * Take the API response and save it to disk as ZIP
     *
     * @param response
     * @return Boolean Boolean describing whether saving to disk was successful (true) or not (false)
     */
    fun downloadZipfileToDisk(response: ResponseBody, pdfReference: PdfReference): Boolean {
        val fileReference =
            FileLocationHelper.getZipFileLocation(_pdfSaveLocation, pdfReference)
        Timber.d("zipFileLocation: $fileReference")

        val zipFile = File(fileReference)
        Timber.d("Download & Write operation running on bg thread: ${Looper.myLooper() != Looper.getMainLooper()}")

        val inputStream: InputStream = response.byteStream()
        var outputStream: FileOutputStream? = null
        val detachCompositeDisposable = CompositeDisposable()

        try {
            // Opening the stream truncates any existing ZIP at the same location.
            outputStream = FileOutputStream(zipFile)
            val fileReader = ByteArray(4096)
            val contentLength = response.contentLength()
            var total: Long = 0
            while (true) {
                val read: Int = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                // Progress is computed before this chunk is added, so it trails the bytes written
                // by one read. With 50 of 100 MB written, pct is 0.5 and the update is 47.5.
                // Updates never exceed 95, because the last 5% is reported after unzipping.
                val pct = total.toFloat() / contentLength
                // max <100(%) of total progress - we meet the last 5% of progress in the unzip phase
                if (contentLength > 0) toUI { _callback(PdfPreparationResponse.Update(pdfReference, pct * 0.95f * 100)) }
                outputStream.write(fileReader, 0, read)
                total += read
            }
            Timber.d("Writing completed!")
            detachCompositeDisposable.dispose()
            outputStream.flush()

            return true
        } catch (e: IOException) {
            Timber.e(e, "Failed to write Zip to disk!")
            e.printStackTrace()
            toUI { _callback(PdfPreparationResponse.FailedToDownloadError(pdfReference, e)) }
        } finally {
            inputStream.close()
            outputStream?.close()
            detachCompositeDisposable.dispose()
        }
        zipFile.delete()
        return false
    }

    fun removeZipArchive(pdfReference: PdfReference) {
        val zipArchive = File(FileLocationHelper.getZipFileLocation(_pdfSaveLocation, pdfReference))
        try {
            // delete() returns false for a missing file without throwing, so only a
            // SecurityException reaches the callback.
            if (zipArchive.delete()) {
                Timber.d("Removed ${zipArchive.absoluteFile}")
            }
        } catch (e: SecurityException) {
            // We don't have permissions to remove the ZIP
            Timber.e("Failed to remove ${zipArchive.absoluteFile}!")
            toUI { _callback(PdfPreparationResponse.FailedToRemoveZipError(pdfReference, e)) }
        }
    }

    companion object {
        private const val SDK_VERSION = "3.0"
        /**
         * The threshold is in MB, the same unit as DiskSpaceUtil's value.
         */
        private const val MINIMUM_REQUIRED_DISK_SPACE_MB = 100
        /**
         * OkHttp applies the read timeout to each wait for body bytes, not to the whole 30-second
         * transfer.
         */
        private const val DOWNLOAD_READ_TIMEOUT_MS = 30000L
        private const val DOWNLOAD_CONNECT_TIMEOUT_MS = 20000L
    }
}
