package be.pellatix.advertising.banner.base

/**
 * Told about every event and failure of one ad.
 */
fun interface AdResponseListener {
    fun onAdResponse(adResponse: AdResponse)

    /** Lets go of what the listener holds once its ad is gone. */
    fun destroy() {}
}
