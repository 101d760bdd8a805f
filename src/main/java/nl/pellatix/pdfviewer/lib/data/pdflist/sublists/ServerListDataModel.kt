/*
 * Fetches the paper list from a server after first checking that its host resolves, and publishes
 * every outcome through one PublishSubject exposed by bindToServerList. assembleFullList extracts
 * the host from the endpoint and passes it to the NetworkValidator. The subscription set up in
 * init then reacts on the main thread: it either builds a Retrofit client and requests the
 * archive, or emits ServerNotAvailableError. A fetched archive is emitted as PdfList, and request
 * failures as InvalidStatusOccurred. Only subscribers present at emission receive a response.
 */
package nl.pellatix.pdfviewer.lib.data.pdflist.sublists

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import nl.pellatix.pdfviewer.lib.data.pdflist.network.NetworkAssetsRetrofitHelper
import nl.pellatix.pdfviewer.lib.data.pdflist.network.NetworkValidator
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.network.retrofit.JsonArchiveApi
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import nl.pellatix.pdfviewer.lib.domain.util.ThreadHelper
import retrofit2.Retrofit

class ServerListDataModel(private val endPoint: String) : ThreadHelper {

    private val _serverListSubject: PublishSubject<PdfListAssembleResponse> = PublishSubject.create()
    private val _networkValidator: NetworkValidator = NetworkValidator()

    /**
     * Subscribing during construction ensures the validator's subject has a listener before
     * assembleFullList can trigger a check.
     */
    init {
        _networkValidator.bindToNetworkValidityResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.online) {
                    retrieveJsonArchive(NetworkAssetsRetrofitHelper.getRetrofitInstance(endPoint))
                }else{
                    // Every offline response built by NetworkValidator carries a non-null
                    // throwable, so !! holds here.
                    _serverListSubject.onNext(PdfListAssembleResponse.ServerNotAvailableError(response.domain, response.throwable!!))
                }

            }, { throwable->
                _serverListSubject.onNext(PdfListAssembleResponse.InvalidStatusOccurred(throwable))
            }
            )

    }

    fun bindToServerList(): Observable<PdfListAssembleResponse> {
        return _serverListSubject
    }

    fun assembleFullList() {
        _networkValidator.checkNetworkValidity(NetworkAssetsRetrofitHelper.getServerDomain(endPoint))
    }

    private fun retrieveJsonArchive(retrofit: Retrofit) {
        retrofit.create(JsonArchiveApi::class.java)
            .getArchive()
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->

                val safeList = mutableListOf<PdfReference>()

                list.forEach {
                    try {
                        val pdfReference = it

                        safeList.add(pdfReference)
                    } catch (e: IllegalArgumentException) {
                        _serverListSubject.onNext(PdfListAssembleResponse.InvalidStatusOccurred(e))
                    }
                }
                // Each fetch emits a new list, and an empty archive gives an empty PdfList.
                _serverListSubject.onNext(PdfListAssembleResponse.PdfList(safeList))

            }, { throwable ->
                _serverListSubject.onNext(PdfListAssembleResponse.InvalidStatusOccurred(throwable))
            }
            )
    }
}
