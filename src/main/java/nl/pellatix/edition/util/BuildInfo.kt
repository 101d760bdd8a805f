/*
 * Captures device identity strings from android.os.Build, each defaulting to the running device's
 * value but overridable per instance.
 */
package nl.pellatix.edition.util

import android.os.Build

data class BuildInfo(
        val board: String = Build.BOARD,
        val brand: String = Build.BRAND,
        val device: String = Build.DEVICE,
        val manufacturer: String = Build.MANUFACTURER,
        val model: String = Build.MODEL,
        val product: String = Build.PRODUCT
)
