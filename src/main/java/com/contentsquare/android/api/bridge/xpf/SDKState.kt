/*
 * Holds the opt-in and tracking flags as a value object whose equality and hash use both flags, so
 * equal pairs match in sets and maps.
 */
package com.contentsquare.android.api.bridge.xpf

public class SDKState(
    public val isOptIn: Boolean,
    public val isTracking: Boolean,
) {
    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else {
            other as SDKState
            this.isOptIn == other.isOptIn &&
                this.isTracking == other.isTracking
        }

    override fun hashCode(): Int {
        var result = isOptIn.hashCode()
        // Standard 31-multiplier combination, so true and false give 31 * 1231 + 1237 = 39398.
        result = 31 * result + isTracking.hashCode()
        return result
    }
}
