/*
 * Holds the UTC start and end of a recording capture as strings read from the JSON keys
 * CaptureStartUtc and CaptureEndUtc. Both stay null when their key is absent.
 */
package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

class RecordingMetadata {
    /**
     * start of recording in utc
     */
    @SerializedName("CaptureStartUtc")
    var captureStartUtc : String? = null

    /**
     * end of recording in utc
     */
    @SerializedName("CaptureEndUtc")
    var captureEndUtc : String? = null

    /**
     * Two instances are equal when both capture times match, with nulls matching nulls; hashCode
     * combines the same two fields so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingMetadata) return false

        if (captureStartUtc != other.captureStartUtc) return false
        if (captureEndUtc != other.captureEndUtc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = captureStartUtc?.hashCode() ?: 0
        result = 31 * result + (captureEndUtc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecordingMetadata(captureStartUtc=$captureStartUtc, captureEndUtc=$captureEndUtc)"
    }


}
