/*
 * Holds a function and the people filling it, built from the API response type.
 */
package net.pellatix.watchmen.epg.entity

data class Role(
    val function: String,
    val persons: List<Collaborator>
) {

    data class Collaborator(
        val name: String,
        val characters: List<String>?,
        val order: Int
    )

    internal companion object {

        fun from(response: net.pellatix.watchmen.epg.api.response.Role) =
            Role(
                response.function,
                response.persons.map { Collaborator(it.name, it.characters, it.order) }
            )
    }
}
