package net.pellatix.watchmen.epg.entity

interface HasGenre {
    val genre: String?
    val subGenres: List<String>

    /**
     * The genre followed by the sub genres, comma separated; empty when there are none.
     */
    val fullGenres: String
        get() = (listOfNotNull(genre) + subGenres).filter { it.isNotBlank() }.joinToString(", ")
}
