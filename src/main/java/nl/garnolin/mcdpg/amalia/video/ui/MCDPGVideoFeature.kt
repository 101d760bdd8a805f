package nl.garnolin.mcdpg.amalia.video.ui

/**
 * Optional features of the video UI that the host switches on.
 */
enum class MCDPGVideoFeature {
    PictureInPicture,
}
