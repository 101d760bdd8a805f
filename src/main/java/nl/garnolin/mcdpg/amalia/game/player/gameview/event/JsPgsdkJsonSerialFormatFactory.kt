package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.Json

/** The Json of the messages between the SDK and a game page: sealed types under "type". */
class JsPgsdkJsonSerialFormatFactory {
    val polymorphicJson: Json = Json {
        classDiscriminator = "type"
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
