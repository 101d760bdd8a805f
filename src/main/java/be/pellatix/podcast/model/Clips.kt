/*
 * Wraps the list of clips found under the "Clips" key.
 */
package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

data class Clips(
    @SerializedName("Clips")
    val clips: List<Clip> = listOf()
)
