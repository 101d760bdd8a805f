package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * An image of the games BFF: its address and its text for screen readers.
 */
data class Image(val src: String, val alt: String)
