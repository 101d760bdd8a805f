package nl.garnolin.mcdpg.amalia.player.video.core

/** Called by a player when it starts playing (the coordinator pauses the others). */
internal typealias AmaliaVideoPlayerPlayCallback = (DefaultVideoPlayer) -> Unit

/** Called by a player when it is released (the coordinator forgets it). */
internal typealias AmaliaVideoPlayerReleaseCallback = (DefaultVideoPlayer) -> Unit
