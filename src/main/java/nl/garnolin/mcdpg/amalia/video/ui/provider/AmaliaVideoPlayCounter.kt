package nl.garnolin.mcdpg.amalia.video.ui.provider

/**
 * Counts the videos loaded in one screen: [subsequentPlay] is 0 while loading the first, and
 * grows by one with each video loaded, so a later video loads as a subsequent play.
 */
class AmaliaVideoPlayCounter(initial: Int = 0) {

    var subsequentPlay: Int = initial
        private set

    /** Called when a video has loaded. */
    fun increment() {
        subsequentPlay++
    }
}
