package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/** A score or progress that a game reports: a number, what it counts, and an optional rank. */
data class AmaliaInGameStatusData(val value: Double, val unit: StatusUnit, val rank: Int?) {
    enum class StatusUnit { Points, Seconds, Moves, Percentage }
}

/**
 * Reads a game's status values; a value that is no number or an unknown unit throws.
 */
class AmaliaInGameStatusDataConverter {
    fun from(value: String, unit: String, rank: String?): AmaliaInGameStatusData = AmaliaInGameStatusData(
        value = value.toDouble(),
        unit = AmaliaInGameStatusData.StatusUnit.entries.first { it.name.equals(unit, ignoreCase = true) },
        rank = rank?.toInt(),
    )
}
