/*
 * Maps a search result to a navigation event. Articles navigate by their id value. Unknown and
 * Kijkverder items open their site URL. When that URL is null, an error with the result id is
 * logged and NavigationEvent.Unknown is returned.
 */
package nl.pellatix.edition.search.ui

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.search.domain.model.SearchResultHitContentType
import nl.pellatix.edition.search.model.SearchResultViewData

fun SearchResultViewData.toNavigationEvent(): NavigationEvent = when (contentType) {
    SearchResultHitContentType.Unknown, SearchResultHitContentType.Kijkverder -> {
        // The local val lets the compiler smart-cast siteUrl to non-null in the else branch.
        when (val siteUrl = siteUrl) {
            null -> {
                // Logging is skipped when no Tolbaaken logger is set, but Unknown is still
                // returned.
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(
                        logger,
                        null,
                        "Search result without navigation associated. Id: $id ",
                        null,
                        TolbaakenLogLevel.Error
                    )
                }

                NavigationEvent.Unknown
            }

            else -> NavigationEvent.Url(siteUrl)
        }
    }
    SearchResultHitContentType.Article -> {
        NavigationEvent.Articles(
            ArticleDestination.Default(articleId = id.value)
        )
    }
}
