package nl.garnolin.mcdpg.amalia.video.ui.common.screen

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoMediaId

/** The videos that keep the screen on now, shared by every video on screen. */
internal class ScreenOnHolder {
    val playing: MutableSet<AmaliaVideoMediaId> = mutableSetOf()
}
