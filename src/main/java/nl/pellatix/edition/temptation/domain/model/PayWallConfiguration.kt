package nl.pellatix.edition.temptation.domain.model

import com.pellatix.temptationsdk.data.model.ContentType

/**
 * The piece of content a paywall is asked for: its id on the paywall server and its kind.
 */
sealed class PayWallConfiguration(val contentId: String, val contentType: ContentType) {
    data class Article(val articleId: String) : PayWallConfiguration(articleId, ContentType.ARTICLE)
    data class Edition(val digitalPaperId: String) : PayWallConfiguration(digitalPaperId, ContentType.SECTION)
    data class Podcast(val mcid: String) : PayWallConfiguration(mcid, ContentType.ARTICLE)
}
