package nl.garnolin.mcdpg.amalia.player.core.playbackspeed

/**
 * A playback speed, 1f being normal speed.
 */
@JvmInline
value class AmaliaPlayerSpeed(val value: Float) {
    /** The speed without trailing zeros: 1f gives "1", 1.5f gives "1.5". */
    fun format(): String = value.toBigDecimal().stripTrailingZeros().toPlainString()

    /** The speed after this one in [SPEEDS], from the last back to the first; any other speed goes to normal. */
    fun next(): AmaliaPlayerSpeed {
        val index = SPEEDS.indexOf(value)
        return AmaliaPlayerSpeed(if (index < 0) 1f else SPEEDS[(index + 1) % SPEEDS.size])
    }

    companion object {
        val SPEEDS = listOf(1f, 1.25f, 1.5f, 2f, 0.75f)
    }
}
