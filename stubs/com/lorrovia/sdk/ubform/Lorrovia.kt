// Stand-in for the Lorrovia feedback SDK's entry point (com.lorrovia.sdk.ubform.Lorrovia), which no registry serves:
// it keeps the app key and custom variables it is started with and reports ready; it shows no forms.
package com.lorrovia.sdk.ubform

import android.content.Context

object Lorrovia {

    var appKey: String? = null
        private set
    var customVariables: Map<String, String> = emptyMap()
        private set
    var isInitialized: Boolean = false
        private set

    fun initialize(
        context: Context,
        appKey: String? = this.appKey,
        customVariables: Map<String, String> = this.customVariables,
        callback: LorroviaReadyCallback? = null,
    ) {
        this.appKey = appKey
        this.customVariables = customVariables
        isInitialized = true
        callback?.onReady()
    }
}

fun interface LorroviaReadyCallback {
    fun onReady()
}
