/*
 * Holds the template, metering and tracking parts of a content blocker error, parcelable and
 * readable from JSON.
 */
package nl.pellatix.seduction.data.network.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class ContentBlockerError(val template: ContentBlockerTemplate,
                              val metering: ContentBlockerMetering,
                              val tracking: ContentBlockerTracking) : Parcelable
