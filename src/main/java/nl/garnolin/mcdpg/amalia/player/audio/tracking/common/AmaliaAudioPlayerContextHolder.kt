package nl.garnolin.mcdpg.amalia.player.audio.tracking.common

/** Where the audio is listened to, for tracking: in the full-screen player or not. */
class AmaliaAudioPlayerContextHolder {
    @Volatile
    private var fullscreen = false

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }

    fun isFullscreen(): Boolean = fullscreen

    /** No car controller is told apart from others here: the scene is never the car. */
    fun isCar(): Boolean = false
}
