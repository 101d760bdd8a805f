/*
 * Maps an author's follow state to the follow button's drawable and to its accessibility label;
 * None yields null for both.
 */
package nl.pellatix.edition.article.presentation.ui.header

import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/** The follow button's icon: follow, or followed; none when the author can't be followed. */
val HeaderAuthorSubscriptionState.icon: Int?
    get() = when (this) {
        HeaderAuthorSubscriptionState.None -> null
        is HeaderAuthorSubscriptionState.NotSubscribed -> R.drawable.article_author_follow
        is HeaderAuthorSubscriptionState.Subscribed -> R.drawable.article_author_following
    }

/**
 * Reads the same state as icon, so for any given state the description goes with the drawable of
 * that state.
 */
val HeaderAuthorSubscriptionState.iconContentDescription: ViewDataString?
    get() = when (this) {
        HeaderAuthorSubscriptionState.None -> null
        is HeaderAuthorSubscriptionState.NotSubscribed -> ResourceString(R.string.Article_header_followAuthor_contentDescription)
        is HeaderAuthorSubscriptionState.Subscribed -> ResourceString(R.string.Article_header_unfollowAuthor_contentDescription)
    }
