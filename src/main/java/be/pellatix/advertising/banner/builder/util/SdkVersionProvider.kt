/*
 * Holds the SDK version string that override ranges are checked against.
 */
package be.pellatix.advertising.banner.builder.util

object SdkVersionProvider {
    private var version: String = "3.7.2"

    fun getVersion() : String {
        return version
    }
}
