/*
 * A listener that only writes each ad response to the package log.
 */
package be.pellatix.advertising.banner.base

object DefaultLogAdResponseListener : AdResponseListener {

    override fun onAdResponse(adResponse: AdResponse){
        log(adResponse.toString())
    }
}
