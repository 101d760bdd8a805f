/*
 * Resolves a host name on the io scheduler and reports the result through one shared
 * PublishSubject, which callers read through bindToNetworkValidityResult. A successful lookup
 * emits an online response with no throwable. A failed lookup emits an offline response that
 * carries the exception, either from checkIfServerAvailable or from the subscriber's error branch.
 * Only responses emitted after subscribing are delivered, so callers must bind before calling
 * checkNetworkValidity.
 */
package nl.pellatix.pdfviewer.lib.data.pdflist.network

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.net.InetAddress
import java.net.UnknownHostException
import nl.pellatix.pdfviewer.lib.domain.network.NetworkValidityResponse
import timber.log.tolbaakenwrapper.Timber

/**
 * Host Server Validator
 * When called [checkNetworkValidity] checks if the specific host of the download endpoint is available or offline.
 */
class NetworkValidator {

    /**
     * Both methods emit into this subject, and their emissions arrive on an io thread, not on the
     * caller's thread.
     */
    private val _networkSubject: PublishSubject<NetworkValidityResponse> = PublishSubject.create()


    fun checkNetworkValidity(domain: String) {
        try {
            Timber.d("Checking whether we have access to $domain ...")

            // defer runs the blocking DNS lookup only at subscription, so subscribeOn moves it off
            // the calling thread.
            Single.defer {
                Single.just(checkIfServerAvailable(domain))
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ isValidAddress ->
                    if (isValidAddress) {
                        Timber.d("Access request to $domain is positive")

                        _networkSubject.onNext(NetworkValidityResponse(true,domain,null))
                    }

                }, { throwable ->
                    Timber.e("Access request to $domain is negative!")
                    throwable.printStackTrace()

                    _networkSubject.onNext(NetworkValidityResponse(false,domain,throwable))


                })


        } catch (e: UnknownHostException) {
            Timber.e("Unable to validate connection with $domain! \n $e")
            e.printStackTrace()

            _networkSubject.onNext(NetworkValidityResponse(false,domain,e))

        }
    }

    private fun checkIfServerAvailable(domain: String): Boolean {
        return try {
            val ipaddress = InetAddress.getByName(domain).toString()

            // InetAddress.toString has the form "name/address", so any host that resolves gives a
            // non-empty string and true.
            !ipaddress.isEmpty()
        } catch (e: UnknownHostException) {

            Timber.e("Unable to validate connection with $domain! \n $e")

            // The offline response is emitted here because the subscriber's success branch ignores
            // a false result.
            _networkSubject.onNext(NetworkValidityResponse(false,domain,e))
            false
        }
    }

    fun bindToNetworkValidityResult(): Observable<NetworkValidityResponse> = _networkSubject
}
