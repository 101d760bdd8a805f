/*
 * Merges a server PDF list with locally saved PDFs and hands each result to a replaceable callback
 * through toUI. The constructor subscribes once to the server stream on the io scheduler and adds
 * that subscription to the shared CompositeDisposable. Each later call to getFullPdfList swaps the
 * callback and asks the server model to assemble again. That means results arrive through the
 * subscription, not as return values. The default callback republishes results on the subject
 * returned by bindToPdfList.
 */
package nl.pellatix.pdfviewer.lib.data.pdflist

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import nl.pellatix.pdfviewer.lib.data.pdflist.sublists.LocalListRepository
import nl.pellatix.pdfviewer.lib.data.pdflist.sublists.ServerListDataModel
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import nl.pellatix.pdfviewer.lib.domain.util.ThreadHelper
import timber.log.tolbaakenwrapper.Timber

internal class PdfListDataModel(
        private val _pdfSaveLocation : File,
        endPoint: String,
        private val _disposable: CompositeDisposable
) : ThreadHelper {

    /**
     * A PublishSubject replays nothing, so subscribers only see responses emitted after they
     * subscribe.
     */
    private val _pdfListSubject = PublishSubject.create<PdfListAssembleResponse>()
    private val _serverListDataModel = ServerListDataModel(endPoint)
    private val _defaultCallback: (PdfListAssembleResponse) -> Unit = { _pdfListSubject.onNext(it) }
    /**
     * Keeps the last callback given to getFullPdfList, and every later response goes to it until
     * it is replaced.
     */
    private var _callback: (PdfListAssembleResponse) -> Unit = _defaultCallback

    /**
     * Stays empty until the first successful assembly, and each success replaces it whole.
     */
    var pdfList: List<PdfReference> = ArrayList()

    init{
        _disposable.add(_serverListDataModel.bindToServerList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    if (it is PdfListAssembleResponse.PdfList) {
                        val localResponse = LocalListRepository.assembleLocalList(_pdfSaveLocation)
                        // For example, a local and a server entry with the same publicationId
                        // collapse to the local one, and the survivors are ordered by publication
                        // date.
                        if (localResponse is PdfListAssembleResponse.PdfList) {
                            // Local copies first, so duplicates keep the entry that has a file
                            pdfList = localResponse.pdfList.union(it.pdfList).sortedBy { it.fileLocation == null }.distinctBy { it.publicationId }.sortedBy { it.publicationDate.publicationDate }

                            pdfList.forEach { Timber.d("Complete list item: $it") }
                            toUI { _callback(PdfListAssembleResponse.PdfList(pdfList)) }
                        } else {
                            toUI { _callback(localResponse) }
                        }
                    } else if(it is PdfListAssembleResponse.ServerNotAvailableError) {

                        // The error is forwarded first and the local-only list follows, so one
                        // server emission can reach the callback twice.
                        toUI{_callback(it)}
                        val localResponse = LocalListRepository.assembleLocalList(_pdfSaveLocation)
                        if(localResponse is PdfListAssembleResponse.PdfList) {
                            pdfList = localResponse.pdfList
                            pdfList.forEach { Timber.d("Complete list item: $it") }
                            toUI { _callback(PdfListAssembleResponse.PdfList(pdfList)) }
                        } else {
                            toUI { _callback(localResponse) }
                        }
                    } else {

                        toUI { _callback(it) }
                    }
                },
                {
                    it.printStackTrace()
                    // After an error this subscription receives no further server emissions.
                    toUI { _callback(PdfListAssembleResponse.InvalidStatusOccurred(it)) }
                }
            )
        )

    }

    fun getFullPdfList(callback: (PdfListAssembleResponse) -> Unit = _defaultCallback) {

        // Set before triggering the fetch so its response reaches the new callback.
        _callback = callback
        _serverListDataModel.assembleFullList()
    }

    fun bindToPdfList(): Observable<PdfListAssembleResponse> = _pdfListSubject
}
