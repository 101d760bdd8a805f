/*
 * Lists the kinds of live feed, each with a request path, an optional title string resource and an
 * optional toolbar color resource. Both resources are resolved against a Context on demand.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import androidx.core.content.ContextCompat

import be.pellatix.android.news.mobilepa.R

enum class LiveFeedType(val path: String, private val titleResourceId: Int?, val toolbarBackgroundColor: Int?) {
    Today("home", null, R.color.home_toolbar),
    Popular("popular", R.string.LiveViewer_popular_title, null),
    JustIn("recent", R.string.LiveViewer_justIn_title, R.color.justin_toolbar),
    TvGuide("tv-gids", R.string.LiveViewer_tvGuide_title, null);

    fun getTitle(context: Context): String {
        // Falls back to an empty string when there is no resource, so Today has an empty title.
        return titleResourceId?.let { context.getString(it) } ?: ""
    }

    fun getToolbarColor(context: Context): Int? {
        // Returns null for Popular and TvGuide, which have no color resource.
        return toolbarBackgroundColor?.let { ContextCompat.getColor(context, it) }
    }
}
