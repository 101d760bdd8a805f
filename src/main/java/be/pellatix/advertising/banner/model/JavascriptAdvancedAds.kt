/*
 * Models advanced ad configurations that are decoded from JSON and passed between Android
 * components as Parcelables.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JavascriptAdvancedAds : Parcelable {
    @Parcelize
    @Serializable
    @SerialName("interscroller")
    data class InterscrollerAdConfig(val androidInterscrollerOffset: Int? = 0) : JavascriptAdvancedAds()
}
