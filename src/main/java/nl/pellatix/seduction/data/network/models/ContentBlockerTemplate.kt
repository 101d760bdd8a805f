/*
 * Pairs a template id with its text payload and parcels both, writing the id first and then the
 * payload's strings into the same stream. The id's prefix decides which kind of block applies, and
 * three startsWith checks expose it. No given prefix begins another, so any id matches at most one
 * of them.
 */
package nl.pellatix.seduction.data.network.models

import android.os.Parcel
import android.os.Parcelable

data class ContentBlockerTemplate(
    val id: String,
    val parameters: Parameters
) : Parcelable {
    /**
     * Adds no bytes of its own, so its parcel form is identical to a bare ContentBlockerPayload.
     */
    class Parameters(val texts: ContentBlockerPayload) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            texts.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(
                    ContentBlockerPayload.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun needsAuthentication(): Boolean {
        // For example, an id of "PAYWALL_AUTH_x" returns true here and false from the other two
        // checks. The match is case-sensitive.
        return id.startsWith(PREFIX_CONTENT_BLOCKER_AUTH)
    }

    fun needsUpgrade(): Boolean {
        return id.startsWith(PREFIX_CONTENT_BLOCKER_UPGRADE)
    }

    fun needsSubscription(): Boolean {
        return id.startsWith(PREFIX_CONTENT_BLOCKER_SUBSCR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Writes inline into the same parcel rather than as a nested Parcelable, so reading must
        // call Parameters.createFromParcel right after the id.
        parameters.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ContentBlockerTemplate> {
        const val PREFIX_CONTENT_BLOCKER_AUTH = "PAYWALL_AUTH"
        const val PREFIX_CONTENT_BLOCKER_UPGRADE = "PAYWALL_UPGRADE"
        const val PREFIX_CONTENT_BLOCKER_SUBSCR = "PAYWALL_SUBSCR"

        /**
         * The id is read with a non-null assertion, so a parcel whose first string is null throws
         * instead of producing a template.
         */
        override fun createFromParcel(parcel: Parcel): ContentBlockerTemplate {
            return ContentBlockerTemplate(
                parcel.readString()!!,
                Parameters.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContentBlockerTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
