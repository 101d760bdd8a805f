package nl.garnolin.mcdpg.amalia.player.video.model

/** The places a player's picture can be shown in. */
enum class AmaliaVideoViewHolder { FRAME, FULLSCREEN, PICTURE_IN_PICTURE }
