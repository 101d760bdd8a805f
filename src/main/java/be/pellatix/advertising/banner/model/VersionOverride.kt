/*
 * Holds optional versions and config overrides, both null by default, as a Parcelable value.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VersionOverride(val versions: Versions? = null, val config: ConfigServiceAdConfig? = null) : Parcelable
