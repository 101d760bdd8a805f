/*
 * Reports the SDK version as a fixed string, the same on every call.
 */
package be.pellatix.tracking.util

internal object SdkVersionProvider {
    fun version(): String {
        return "3.2.0"
    }
}
