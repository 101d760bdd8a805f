package com.pellatix.videoplayer.amalia.model

import java.io.Serializable

/**
 * Id and title of a production's genre, organisation, channel or show.
 */
data class ProductionInfoMeta(
    var id: Long? = null,
    var title: String? = null
) : Emittable, Serializable {
    override fun toMap(): HashMap<String, Any?> = hashMapOf("id" to id, "title" to title)
}
