package nl.garnolin.mcdpg.amalia.game.data.domain.model.exception

/** The games API has no game for this genre. */
class AmaliaGenreNotFoundException(val genreId: String) : Exception("Genre not found: $genreId")
