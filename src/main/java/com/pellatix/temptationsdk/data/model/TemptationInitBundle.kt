package com.pellatix.temptationsdk.data.model

import android.app.Application

/**
 * What an SDK instance needs: the application and the paywall server's base url.
 */
data class TemptationInitBundle(val application: Application, val url: String)
