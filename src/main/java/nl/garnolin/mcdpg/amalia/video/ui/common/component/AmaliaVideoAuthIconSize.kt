package nl.garnolin.mcdpg.amalia.video.ui.common.component

/** The size of the premium badge on a video. */
enum class AmaliaVideoAuthIconSize { SMALL, LARGE }
