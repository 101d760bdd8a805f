/*
 * Holds a user's id, type and level, where level defaults to "free", and turns them into a
 * string-keyed map for emission.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class User(
    var id: String = "",
    var type: String = "",
    var level: String = "free"
) : Emittable, Serializable {
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "id" to id,
            "type" to type,
            "level" to level
        )
    }
}
