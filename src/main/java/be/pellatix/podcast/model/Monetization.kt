package be.pellatix.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults mean no mid rolls, and neither pre roll nor post roll.
 */
data class Monetization(
    @SerializedName("MidRolls")
    val midRolls : List<Any> = emptyList(),
    /* Will post roll be played or not */
    @SerializedName("PostRoll")
    val postRoll : Boolean = false,
    /* Will pre roll be played or not */
    @SerializedName("PreRoll")
    val preRoll : Boolean = false
)
