/*
 * Extension helpers that read a video production to pick which player skin to show and which
 * stream URL to play.
 */
package nl.garnolin.mcdpg.amalia.video.data.utils

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.video.data.model.AmaliaVideoProduction

/**
 * Only the exact lowercase value "ziggo" selects the Ziggo skin; any other value falls back to the
 * brand skin.
 */
internal fun AmaliaVideoProduction.getPlayerSkinType(): AmaliaVideoSkinType =
    if (playerSkin
        == "ziggo"
    ) {
        AmaliaVideoSkinType.ZIGGO
    } else {
        AmaliaVideoSkinType.BRAND
    }

@Throws(AmaliaVideoNoStreamsException::class)
internal fun AmaliaVideoProduction.getPreferredStreamUrl(): String {
    // Lazy, so the progressive filter runs only when no adaptive or auto stream matched.
    val progressiveStreams by lazy {
        streams.filter { it.type == "progressive" }
    }

    // Adaptive first, then "auto", then progressive by quality, else any stream.
    val stream =
        streams.firstOrNull { it.type == "adaptive" }
            ?: streams.firstOrNull { it.quality == "auto" }
            ?: progressiveStreams.firstOrNull { it.quality == "720p" }
            ?: progressiveStreams.firstOrNull { it.quality == "540p" }
            ?: progressiveStreams.firstOrNull { it.quality == "480p" }
            ?: progressiveStreams.firstOrNull { it.quality == "360p" }
            ?: progressiveStreams.firstOrNull { it.quality == "1080p" }
            ?: streams.firstOrNull()

    // An empty stream list leaves stream null, so this throws instead of returning a URL.
    return stream?.url ?: throw AmaliaVideoNoStreamsException()
}
