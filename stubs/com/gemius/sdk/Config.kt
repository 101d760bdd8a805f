// Stand-in for the Gemius Prism/stream SDK's Config (the SDK is not served on Maven Central).
package com.gemius.sdk

object Config {
    var appName: String = ""
        private set
    var appVersion: String = ""
        private set

    @JvmStatic
    fun setAppInfo(name: String, version: String) {
        appName = name
        appVersion = version
    }
}
