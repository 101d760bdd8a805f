/*
 * Says whether a subscription page id is present, carrying the id and its article source when it
 * is.
 */
package nl.pellatix.edition.ui.main

import nl.pellatix.edition.navigation.model.ArticleSource

sealed class SubscriptionPageId {

    data class Available(val id: String, val source: ArticleSource = ArticleSource.DEFAULT) :
        SubscriptionPageId()

    data object None : SubscriptionPageId()
}
