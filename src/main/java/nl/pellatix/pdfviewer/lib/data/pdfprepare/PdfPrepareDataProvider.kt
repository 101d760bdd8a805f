/*
 * Downloads a zip archive from a URL, unpacks it, and serves the single PDF inside it to the PDF
 * SDK as a parcelable input-stream data provider. getSize and openInputStream both start the
 * download lazily through startDownloadIfNotRunning. Each then blocks on a one-shot latch that the
 * download listener releases after unzipping or on error. Every status change goes into a subject,
 * subscribed in the constructor, that turns each response into a local broadcast carrying the
 * JSON-encoded PdfReference. Progress goes both to that subject, throttled, and to an unthrottled
 * stream, and a local broadcast can cancel the job and mark the download as stopped.
 */
package nl.pellatix.pdfviewer.lib.data.pdfprepare

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import be.evvetec.zippitylib.Zippity

import com.pspdfkit.document.download.DownloadJob
import com.pspdfkit.document.download.DownloadRequest
import com.pspdfkit.document.download.Progress
import com.pspdfkit.document.providers.InputStreamDataProvider
import com.pspdfkit.document.providers.ProgressDataProvider
import com.squareup.moshi.Moshi

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipException
import java.util.zip.ZipFile

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.pdfprepare.PdfPreparationResponse
import nl.pellatix.pdfviewer.lib.domain.util.FileLocationHelper

import timber.log.tolbaakenwrapper.Timber

/**
 * Built only from a Parcel, whose fields are read in the order writeToParcel writes them: the URL,
 * then the save location path, then the PdfReference JSON.
 */
internal class PdfPrepareDataProvider(parcel: Parcel):
    InputStreamDataProvider(), ProgressDataProvider, Parcelable {

    /**
     * Every PdfPreparationResponse is emitted here. The subscriber set up in init is its only
     * consumer, so anything emitted before that subscription would be lost.
     */
    private val _subject = PublishSubject.create<PdfPreparationResponse>()
    /**
     * Counted down once, either in onComplete when the download was not stopped or in onError.
     * getSize and openInputStream wait on it before searching for the unpacked PDF.
     */
    private val downloadLatch = CountDownLatch(1)
    /**
     * Feeds observeProgress with the raw received fraction, from 0.0 to 1.0.
     */
    private val progressSubject = PublishSubject.create<Double>()
    /**
     * Null until the first call to startDownloadIfNotRunning; openInputStream sets it back to null
     * once the PDF is opened.
     */
    private var downloadJob: DownloadJob? = null
    // download update notification lock
    @Volatile
    private var _canPostUpdateLock = true
    // download stop (prevent post unzip task etc)
    @Volatile
    private var _downloadStopped = false

    /**
     * When the EVENT_ONDESTROY extra equals CANCEL_DOWNLOAD, this cancels the job and marks the
     * download as stopped, so onComplete takes its halt branch. Any other action or extra value is
     * ignored.
     */
    private val _pdfSdkActivityMsgReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "PDFSDKACTIVITY_INTENT" -> {
                    val param = intent.getStringExtra("EVENT_ONDESTROY")
                    Timber.d("onReceive(): $param")
                    when (param) {
                        "CANCEL_DOWNLOAD" -> {
                            downloadJob?.cancel()
                            _downloadStopped = true
                        }
                    }
                }
            }
        }
    }

    private val _downloadUrl: String
    private val _pdfSaveLocation: File
    private val _pdfReference: PdfReference

    init {
        // Keeps the cancel receiver registered for the provider's lifetime; release unregisters
        // it.
        val broadcast = LocalBroadcastManager.getInstance(context).apply {
            registerReceiver(_pdfSdkActivityMsgReceiver, IntentFilter("PDFSDKACTIVITY_INTENT"))
        }
        val moshi = Moshi.Builder().build().adapter(PdfReference::class.java)

        // Maps each response type to its own broadcast action. Each broadcast adds the reference
        // as JSON and, for errors, the throwable's localized message; InvalidStatusError carries
        // no reference. An error signalled on the subject itself is sent under the same ISE
        // action.
        _subject.subscribe({ pdfPrepareResponse ->
                when (pdfPrepareResponse) {
                    is PdfPreparationResponse.Pdf -> {
                        Intent("PDFPREP_ACT_PDF")
                            .putExtra("PDFPREP_ACT_PDF_REF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .also {
                            broadcast.sendBroadcast(it)
                        }
                    }
                    is PdfPreparationResponse.Update -> {
                        Intent("PDFPREP_ACT_UPD")
                            .putExtra("PDFPREP_ACT_UPD_REF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .putExtra("PDFPREP_ACT_UPD_PERC", pdfPrepareResponse.percentage)
                            .also {
                            broadcast.sendBroadcast(it)
                        }
                    }

                    is PdfPreparationResponse.NotEnoughDiskSpaceError -> {
                        Intent("PDFPREP_ACT_ERR_NEDS")
                            .putExtra("PDFPREP_ACT_ERR_PARAM_PDFREF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", pdfPrepareResponse.throwable.localizedMessage)
                            .putExtra("PDFPREP_ACT_ERR_PARAM_NEDS_AVAILABLE", pdfPrepareResponse.diskSpaceAvailable)
                            .putExtra("PDFPREP_ACT_ERR_PARAM_NEDS_NEEDED", pdfPrepareResponse.diskSpaceRequired)
                            .also {
                                broadcast.sendBroadcast(it)
                        }
                    }
                    is PdfPreparationResponse.InvalidStatusError -> {
                        Intent("PDFPREP_ACT_ERR_ISE")
                            .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", pdfPrepareResponse.throwable.localizedMessage)
                            .also {
                                broadcast.sendBroadcast(it)
                            }
                    }
                    is PdfPreparationResponse.FailedToUnzipError -> {
                        Intent("PDFPREP_ACT_ERR_FTUE")
                            .putExtra("PDFPREP_ACT_ERR_PARAM_PDFREF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", pdfPrepareResponse.throwable.localizedMessage)
                            .also {
                                broadcast.sendBroadcast(it)
                            }
                    }
                    is PdfPreparationResponse.FailedToRemoveZipError -> {
                        Intent("PDFPREP_ACT_ERR_FTRZE")
                            .putExtra("PDFPREP_ACT_ERR_PARAM_PDFREF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", pdfPrepareResponse.throwable.localizedMessage)
                            .also {
                                broadcast.sendBroadcast(it)
                            }
                    }
                    is PdfPreparationResponse.FailedToDownloadError -> {
                        Intent("PDFPREP_ACT_ERR_FTDE")
                            .putExtra("PDFPREP_ACT_ERR_PARAM_PDFREF", moshi.toJson(pdfPrepareResponse.pdfReference))
                            .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", pdfPrepareResponse.throwable.localizedMessage)
                            .also {
                                broadcast.sendBroadcast(it)
                            }
                    }
                }
        }, { throwable ->
            Intent("PDFPREP_ACT_ERR_ISE")
                .putExtra("PDFPREP_ACT_ERR_PARAM_THROW", throwable.localizedMessage)
                .also {
                    broadcast.sendBroadcast(it)
                }
        })
        // The !! calls make construction fail if the parcel lacks any of the three strings or if
        // the JSON decodes to null.
        _downloadUrl = parcel.readString()!!
        _pdfSaveLocation = File(parcel.readString()!!)
        val adapter = Moshi.Builder().build().adapter(PdfReference::class.java)
        val json = parcel.readString()!!
        _pdfReference = adapter.fromJson(json)!!
        Timber.d("PdfPrepareDataProvider - parcel constructor: pdfReference = $_pdfReference -- pdfSaveLocation: $_pdfSaveLocation")
    }

    /**
     * The UID is the uppercase hex SHA-1 of the download URL, so two providers for the same URL
     * share a UID.
     */
    override fun getUid(): String {
        return hashString(_downloadUrl)
    }

    override fun getTitle(): String {
        return _downloadUrl
    }

    private fun hashString(input: String) = MessageDigest
        .getInstance("SHA-1")
        .digest(input.toByteArray())
        .toHexString()

    /**
     * Turns each byte into two hex digits, high nibble first. Byte -1 gives i = -1; shr 4 keeps
     * the sign bits, and masking with 0x0f yields 15 for both nibbles, so "FF". Byte 42 gives 2
     * and 10, so "2A".
     */
    private fun ByteArray.toHexString() : String{
        val result = StringBuilder(size * 2)
        forEach {
            val i = it.toInt()
            // The mask after the shift is what keeps negative bytes inside the 16-character table.
            result.append("0123456789ABCDEF"[i shr 4 and 0x0f])
            result.append("0123456789ABCDEF"[i and 0x0f])
        }
        return result.toString()
    }

    /**
     * Unregisters the receiver, which the LocalBroadcastManager would otherwise keep holding.
     */
    override fun release() {
        super.release()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(_pdfSdkActivityMsgReceiver)
    }

    /**
     * Starts the download if needed, waits for the latch, then reports a size. That is the single
     * unpacked PDF's length when exactly one is found, else the downloaded output file's length if
     * the job has one, else 0. An IOException while starting, or an interrupt while waiting,
     * returns -1.
     */
    override fun getSize(): Long {
        try {
            startDownloadIfNotRunning()
        } catch (ignored: IOException) {
            // The failure is broadcast and -1 is reported as the size, since no job exists to
            // release the latch.
            _subject.onNext(PdfPreparationResponse.FailedToDownloadError(_pdfReference, ignored))
            return -1
        }
        try {
            downloadLatch.await()
        } catch (ignored: InterruptedException) {
            return -1
        }
        // The filter matches any path containing ".pdf" anywhere, not only at the end. A missing
        // directory yields an empty list through orEmpty.
        val filteredFileList = File(FileLocationHelper.getUnarchiveDirectoryLocation(_pdfSaveLocation, _pdfReference)).listFiles().orEmpty()
            .filter {
                it.absolutePath.contains(".pdf")
            }
        Timber.d("filteredFileList = $filteredFileList")
        return when { filteredFileList.size == 1 -> filteredFileList[0].length()
            downloadJob?.outputFile != null -> downloadJob?.outputFile!!.length()
            else -> 0
        }
    }

    /**
     * Follows the same start-and-wait path as getSize but requires exactly one matching PDF; with
     * zero or several it broadcasts InvalidStatusError and throws IOException. On success it
     * cancels and drops the job. It then broadcasts a Pdf response whose reference carries the
     * absolute PDF file, and returns a new stream over that file.
     */
    override fun openInputStream(): InputStream {
        startDownloadIfNotRunning()
        downloadLatch.await()
        Timber.d("openInputStream(): downloadLatch released")
        val filteredFileList = File(FileLocationHelper.getUnarchiveDirectoryLocation(_pdfSaveLocation, _pdfReference)).listFiles().orEmpty()
            .filter {
                it.absolutePath.contains(".pdf")
            }
        Timber.d("filteredFileList = $filteredFileList")
        val pdfFile: File = if (filteredFileList.size == 1) {
            filteredFileList[0]
        } else {
            _subject.onNext(PdfPreparationResponse.InvalidStatusError(Throwable("filteredFileList size != 1 -- list = $filteredFileList")))
            throw IOException("filteredFileList size != 1 -- list = $filteredFileList")
        }
        Timber.d("Opening PDF File: $pdfFile")
        // release parent jobs and return datastream
        downloadJob?.cancel()
        downloadJob = null
        val pdfReferenceWithFile = _pdfReference.copy(file = pdfFile.absoluteFile)
        val preparationResponse = PdfPreparationResponse.Pdf(pdfReferenceWithFile)
        _subject.onNext(preparationResponse)
        return FileInputStream(pdfFile)
    }

    /**
     * Returns at once when a job exists, so repeated getSize and openInputStream calls share one
     * download. The output goes to the zip location, overwriting any existing file.
     */
    private fun startDownloadIfNotRunning() {
        if (downloadJob != null) {
            return
        }
        downloadJob = DownloadJob.startDownload(DownloadRequest.Builder(context)
            .uri(_downloadUrl)
            .outputFile(File(FileLocationHelper.getZipFileLocation(_pdfSaveLocation, _pdfReference)))
            .overwriteExisting(true)
            .build()
        )
        downloadJob!!.progressListener = object : DownloadJob.ProgressListener {
            override fun onProgress(progress: Progress) {
                // Throttles broadcast updates: after one is sent, the flag is cleared and a
                // Handler resets it 500 ms later, so at most about two updates per second reach
                // the subject.
                if (_canPostUpdateLock) {
                    // Percentage from 0 to 100; for example, 512 of 2048 bytes gives 0.25 * 100 =
                    // 25.0.
                    _subject.onNext(PdfPreparationResponse.Update(_pdfReference, (progress.bytesReceived.toFloat() / progress.totalBytes) * 100))
                    _canPostUpdateLock = false
                    Handler().postDelayed({_canPostUpdateLock = true}, 500)
                }
                // Not throttled; 512 of 2048 bytes emits 0.25.
                progressSubject.onNext(progress.bytesReceived.toDouble() / progress.totalBytes.toDouble())
            }

            override fun onComplete(output: File) {
                Timber.d("onComplete(): output = $output\n")
                // Unpacks the archive into the unarchive directory that getSize and
                // openInputStream later search, then sends a final 100 percent update.
                // ZipException, IOException and any other Exception are each logged and broadcast
                // as FailedToUnzipError, and execution still continues to the latch handling
                // below.
                try {
                    Zippity.unzip(ZipFile(output), File(FileLocationHelper.getUnarchiveDirectoryLocation(_pdfSaveLocation, _pdfReference)))
                    Timber.d("onComplete(): Unzipped file")
                    _subject.onNext(PdfPreparationResponse.Update(_pdfReference, 100f))
                } catch (ignored: ZipException) {
                    Timber.e(ignored)
                    _subject.onNext(PdfPreparationResponse.FailedToUnzipError(_pdfReference, ignored))
                } catch (ignored: IOException) {
                    Timber.e(ignored)
                    _subject.onNext(PdfPreparationResponse.FailedToUnzipError(_pdfReference, ignored))
                } catch (ignored: Exception) {
                    Timber.e(ignored)
                    _subject.onNext(PdfPreparationResponse.FailedToUnzipError(_pdfReference, ignored))
                }
                Timber.d("onComplete(): downloadStopped = $_downloadStopped")
                // Only an unstopped download releases the waiters and completes the progress
                // stream, even after an unzip failure. A stopped one instead deletes the ".tmp"
                // sibling of the zip path and resets the flag for the next download.
                if (!_downloadStopped) {
                    // continue
                    downloadLatch.countDown()
                    progressSubject.onComplete()
                } else {
                    // halt
                    File(FileLocationHelper.getZipFileLocation(_pdfSaveLocation, _pdfReference) + ".tmp").delete()
                    _downloadStopped = false
                }
                // always remove the original zip-file (downloaded)
                File(FileLocationHelper.getZipFileLocation(_pdfSaveLocation, _pdfReference)).delete()
            }

            // A download failure broadcasts FailedToDownloadError and ends the progress stream
            // with the error. It also releases the latch, so waiting callers go on to search the
            // unarchive directory.
            override fun onError(exception: Throwable) {
                Timber.e(exception)
                _subject.onNext(PdfPreparationResponse.FailedToDownloadError(_pdfReference, exception))
                progressSubject.onError(exception)
                downloadLatch.countDown()
            }
        }
    }

    override fun observeProgress(): Flowable<Double> {
        // LATEST keeps only the newest fraction when the consumer falls behind.
        return progressSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the three strings in the exact order the parcel constructor reads them back, so
        // changing one side requires changing the other.
        listOf(_downloadUrl, _pdfSaveLocation.absolutePath, Moshi.Builder().build().adapter(PdfReference::class.java).toJson(_pdfReference)).forEach {
            dest.writeString(it)
        }
    }

    /**
     * Android locates this creator through the CREATOR name; it delegates to the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PdfPrepareDataProvider> {
        override fun createFromParcel(parcel: Parcel): PdfPrepareDataProvider {
            return PdfPrepareDataProvider(parcel)
        }

        override fun newArray(size: Int): Array<PdfPrepareDataProvider?> {
            return arrayOfNulls(size)
        }
    }

}
