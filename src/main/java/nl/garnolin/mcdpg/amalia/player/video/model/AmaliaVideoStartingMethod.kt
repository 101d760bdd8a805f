package nl.garnolin.mcdpg.amalia.player.video.model

/** How a video started: by itself, as the next one, or by a click. */
enum class AmaliaVideoStartingMethod { AutoPlay, AutoPlayNext, ClickToPlay }
