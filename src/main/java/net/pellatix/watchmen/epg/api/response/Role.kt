/*
 * Describes one credited function and the people who filled it, each with an order number and
 * optional character names.
 */
package net.pellatix.watchmen.epg.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Role(
        val function: String,
        val persons: List<Role.Collaborator>
) {
    @JsonClass(generateAdapter = true)
    data class Collaborator(
            val name: String,
            val characters: List<String>?,
            val order: Int
    )
}
