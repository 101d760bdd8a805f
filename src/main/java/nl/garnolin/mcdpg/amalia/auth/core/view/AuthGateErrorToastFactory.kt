package nl.garnolin.mcdpg.amalia.auth.core.view

import android.content.Context
import android.widget.Toast
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The toast that tells why the auth gate could not ask the host: no network, or another error.
 */
internal class AuthGateErrorToastFactory(
    private val context: Context,
    private val stringProvider: StringProvider,
) {
    fun createFrom(exception: Throwable): Toast {
        val key = if (exception is AmaliaNetworkException) StringKey.Common.Error.NetworkShort else StringKey.Common.Error.Generic
        return Toast.makeText(context, stringProvider(key), Toast.LENGTH_SHORT)
    }
}
