/*
 * Holds process-wide settings that MCDPGCimHandler reads and validates before building or driving
 * any Gemius stream tracker.
 */
package com.pellatix.cim

import android.content.Context

object MCDPGCimConfig {
    var cimId: String? = null
    var cimServerUrl: String? = null
    var gemiusId: String? = null
    var section: String? = null
    var appName: String? = null
    var appVersion: String? = null

    var applicationContextProvider: (() -> Context)? = null
}
