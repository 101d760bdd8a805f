package nl.garnolin.mcdpg.amalia.player.video.permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether video players may play: the players start only when permitted, and pause or play when
 * the answer changes. Playback is permitted unless withheld.
 */
class AmaliaVideoPlaybackPermissionHandler {
    private val permitted = MutableStateFlow(true)

    val permissionFlow: StateFlow<Boolean> = permitted.asStateFlow()

    fun isPermitted(): Boolean = permitted.value
}
