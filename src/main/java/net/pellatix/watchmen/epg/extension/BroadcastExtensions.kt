/*
 * Returns a localized content-type label for a broadcast, only for movies and episodes.
 */
package net.pellatix.watchmen.epg.extension

import android.content.Context
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Broadcast.PlayableType

internal fun Broadcast.getType(context: Context): String? {
    playableType?.let {
        when (it) {
            PlayableType.MOVIE -> return context.getString(R.string.epg_content_type_movie)
            PlayableType.EPISODE -> return context.getString(R.string.epg_content_type_episode)
            else -> {}
        }
    }
    // Reached when playableType is null or any type other than MOVIE or EPISODE.
    return null
}
