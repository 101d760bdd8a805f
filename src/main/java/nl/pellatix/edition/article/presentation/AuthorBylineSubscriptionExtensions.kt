package nl.pellatix.edition.article.presentation

import nl.pellatix.edition.article.domain.model.AuthorByline
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.push.domain.model.SubscriptionState

/**
 * The follow state of a byline's author once the push subscription state is known; an article
 * without a byline has no author to follow.
 */
internal fun AuthorByline?.onSubscriptionStateFetched(subscriptionState: SubscriptionState): HeaderAuthorSubscriptionState =
    when {
        this == null -> HeaderAuthorSubscriptionState.None
        subscriptionState is SubscriptionState.Subscribed -> HeaderAuthorSubscriptionState.Subscribed(subscriptionState.id)
        subscriptionState is SubscriptionState.NotSubscribed -> HeaderAuthorSubscriptionState.NotSubscribed(subscriptionState.id)
        else -> HeaderAuthorSubscriptionState.None
    }
