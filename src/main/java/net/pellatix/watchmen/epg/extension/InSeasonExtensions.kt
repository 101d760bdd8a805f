/*
 * Builds a season and episode label from whichever order fields are present.
 */
package net.pellatix.watchmen.epg.extension

import android.content.Context
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.InSeason

internal fun InSeason.getEpisodeOrder(context: Context, overTotal: Boolean = false): String? {
    return when {
        // The season total is used only when overTotal is set. For example, season 2, episode 5,
        // total 10 gives the over-total format with 2, 5 and 10.
        seasonOrder != null && order != null -> if (overTotal && seasonTotalNumberOfEpisodes != null) context.getString(
            R.string.epg_details_episode_season_and_episode_order_over_total_format,
            seasonOrder,
            order,
            seasonTotalNumberOfEpisodes
        )
        else context.getString(
            R.string.epg_details_episode_season_and_episode_order_format,
            seasonOrder,
            order
        )
        // Season without episode number: a season-only label.
        seasonOrder != null -> context.getString(
            R.string.epg_details_episode_season_only_order_format,
            seasonOrder
        )
        // Episode number without season: the total is appended the same way.
        order != null -> if (overTotal && seasonTotalNumberOfEpisodes != null) context.getString(
            R.string.epg_details_episode_episode_only_order_over_total_format,
            order,
            seasonTotalNumberOfEpisodes
        )
        else context.getString(R.string.epg_details_episode_episode_only_order_format, order)
        else -> {
            // Null when neither season nor episode order is known.
            null
        }
    }
}
