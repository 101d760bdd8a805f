/*
 * Turns a Throwable into a long-duration Android Toast. Its text comes from StringProvider, using
 * a StringKey chosen by the kind of error. Toast.makeText only builds the toast, so the caller
 * must still call show().
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast

import android.content.Context
import android.widget.Toast
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

internal class ErrorToastFactory(
    private val context: Context,
    private val stringProvider: StringProvider
) {
    // Creates a long toast with a localized message matching the error
    fun createFrom(e: Throwable): Toast = when (e) {
        is AmaliaGameNotFoundException,
        is AmaliaGenreNotFoundException ->
            createToast(StringKey.Media.Game.Error.NotFound)

        // This branch has no "is", so the error is compared with equals against this single
        // NetworkError value. Other network exceptions fall through to the generic message.
        AmaliaNetworkException.NetworkError ->
            createToast(StringKey.Common.Error.NetworkShort)

        else ->
            createToast(StringKey.Common.Error.Generic)
    }

    private fun createToast(key: StringKey) = Toast.makeText(
        context,
        stringProvider.getString(key),
        Toast.LENGTH_LONG
    )
}
