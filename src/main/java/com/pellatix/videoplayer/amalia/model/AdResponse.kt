/*
 * Pairs a network state with an optional ad, flattening both into a map; a missing ad maps to
 * null.
 */
package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

data class AdResponse(
    var state: NetworkState = NetworkState.Idle,
    var result: Ad? = null
) : Emittable, Serializable {

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "state" to state.toMap(),
            "result" to result?.toMap()
        )
    }
}
