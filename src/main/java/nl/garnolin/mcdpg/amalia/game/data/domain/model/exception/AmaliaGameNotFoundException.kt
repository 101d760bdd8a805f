package nl.garnolin.mcdpg.amalia.game.data.domain.model.exception

/** The games API knows no game with this id. */
class AmaliaGameNotFoundException(val gameId: String) : Exception("Game not found: $gameId")
