// Stand-in for the VWO A/B testing SDK (not served here), written from the app's calls.
package com.vwo.mobile.events

/** Told whether VWO's launch loaded. */
interface VWOStatusListener {
    fun onVWOLoaded()

    fun onVWOLoadFailure(reason: String)
}
