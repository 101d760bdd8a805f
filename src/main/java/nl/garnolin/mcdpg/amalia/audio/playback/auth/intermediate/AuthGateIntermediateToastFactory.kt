package nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate

import android.content.Context
import android.widget.Toast
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.player.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The toast that tells why the content to authorise could not be loaded: no network, or another
 * error.
 */
class AuthGateIntermediateToastFactory(
    private val context: Context,
    private val stringProvider: StringProvider,
) {
    fun createFrom(exception: Throwable): Toast {
        val isNetwork = exception is AmaliaNetworkException || exception is AmaliaAudioNetworkException
        val key = if (isNetwork) StringKey.Common.Error.NetworkShort else StringKey.Common.Error.Generic
        return Toast.makeText(context, stringProvider(key), Toast.LENGTH_SHORT)
    }
}
