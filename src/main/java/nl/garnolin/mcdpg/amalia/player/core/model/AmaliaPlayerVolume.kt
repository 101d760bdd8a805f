package nl.garnolin.mcdpg.amalia.player.core.model

/** A player's volume, from 0 (muted) to 1 (full). */
@JvmInline
value class AmaliaPlayerVolume(val value: Float) {
    val isMuted: Boolean get() = value == 0f

    companion object {
        val OFF = AmaliaPlayerVolume(0f)
        val ON = AmaliaPlayerVolume(1f)
    }
}
