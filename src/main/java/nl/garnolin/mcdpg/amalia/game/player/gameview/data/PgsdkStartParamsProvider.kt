package nl.garnolin.mcdpg.amalia.game.player.gameview.data

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig

/** The parameters that the game page gets with InitGame. */
class PgsdkStartParamsProvider(private val config: AmaliaGameConfig) {
    fun getParams(): Map<String, String> = config.startParams + ("sessionId" to config.sessionId)
}
