package nl.garnolin.mcdpg.amalia.destination.games.player.data.converter

/** A game screen that the user reported as stuck, as the error that the report carries. */
class GameScreenStuckException(message: String) : Exception(message)

class GameScreenStuckPayloadConverter {
    fun convert(debugData: String): GameScreenStuckException = GameScreenStuckException("Game screen reported stuck: $debugData")
}
