/*
 * Models where a push notification leads: an edition by URL after an editorial publish, an edition
 * by id, an article, or nothing known. The predicates classify URLs by exact match of their URI
 * authority, while targetId hands the URL to AppUrlParser and pulls the single identifier out of
 * whichever target comes back.
 */
package nl.pellatix.edition.domain.push

import android.net.Uri

sealed class NotificationTarget {

    data class EomEditorial(val editionUrl: String) : NotificationTarget()
    data class Edition(val id: String) : NotificationTarget()
    data class Article(val articleId: String) : NotificationTarget()
    object Unknown : NotificationTarget()

    companion object {
        fun isEomEditorial(url: String?) = url.hasAuthority("eom-editorial-published")
        fun isEomPublish(url: String?) = url.hasAuthority("eom-published")
        fun isEditionUrl(url: String?) = url.hasAuthority("open-edition")
        fun isArticleUrl(url: String?) = url.hasAuthority("open-article")
        /**
         * Yields null for a null URL, and also when the parser returns Unknown or any other
         * target.
         */
        fun targetId(url: String?) = url?.let {
            when (val target = AppUrlParser.parseUrl(it)) {
                is Edition -> target.id
                is Article -> target.articleId
                is EomEditorial -> target.editionUrl
                else -> null
            }
        }
        /**
         * A null receiver counts as no match instead of being parsed.
         */
        private fun String?.hasAuthority(authority: String) : Boolean {
            return if (this == null) {
                false
            } else {
                Uri.parse(this)?.authority == authority
            }
        }
    }
}
