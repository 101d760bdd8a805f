/*
 * Events name what happened; all but progress and error carry the playable concerned, while
 * progress carries only an AmaliaProgress and an error only its Throwable.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.model

import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable

/** What a video player on screen tells its host. */
sealed interface AmaliaVideoEvent {
    data class VideoPlay(val playable: AmaliaVideoPlayable) : AmaliaVideoEvent

    data class VideoPause(val playable: AmaliaVideoPlayable) : AmaliaVideoEvent

    data class VideoProgress(val progress: AmaliaProgress) : AmaliaVideoEvent

    data class VideoCompleted(val playable: AmaliaVideoPlayable) : AmaliaVideoEvent

    /**
     * Holds no playable, so the failing video is not identified by this event.
     */
    data class PlayerError(val exception: Throwable) : AmaliaVideoEvent

    data class PlayerDestroyed(val playable: AmaliaVideoPlayable) : AmaliaVideoEvent
}
