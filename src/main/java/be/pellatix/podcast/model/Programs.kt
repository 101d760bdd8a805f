package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Programs.
 */
data class Programs(
    @SerializedName("Programs")
    val programs: List<Program> = emptyList()
)
