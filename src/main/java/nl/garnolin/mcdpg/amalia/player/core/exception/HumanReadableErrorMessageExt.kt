package nl.garnolin.mcdpg.amalia.player.core.exception

import androidx.media3.common.PlaybackException
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * What the user is told of a playback failure: no network, or the episode could not play.
 */
fun Throwable.toHumanReadable(stringProvider: StringProvider): HumanReadableErrorMessage {
    val isNetwork = this is AmaliaNetworkException || this is AmaliaAudioNetworkException
    return HumanReadableErrorMessage(
        title = stringProvider(StringKey.Common.Error.Generic),
        message = stringProvider(if (isNetwork) StringKey.Common.Error.NetworkLong else StringKey.Common.Error.AudioEpisodePlayback),
        buttonText = stringProvider(StringKey.Common.Label.Understood),
        errorCode = errorCode,
    )
}

/** The code shown with an error: media3's code of a playback error (or of its cause), else -1. */
val Throwable.errorCode: Int
    get() = ((this as? PlaybackException) ?: (cause as? PlaybackException))?.errorCode ?: -1
