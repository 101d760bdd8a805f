/*
 * Builds an article record from JSON text: fromArticleString parses the string into a map with the
 * PageRenderingParser adapter and passes it to fromArticle, which reads each field by key. The
 * record keeps the raw string next to the extracted fields.
 */
package nl.pellatix.edition.repositories.article

import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

data class RetrievedArticle(val articleData: String,
                            val paid: Boolean,
                            val articleId: String,
                            val adConfigData: Map<*, *>?,
                            val articleTrackingData: Map<*, *>?,
                            val articleTitle: String,
                            val articleShareUrl: String?,
                            val articleShareTitle: String?) {
    companion object {
        /**
         * Each value is read with a safe cast, so a missing key or a value of the wrong type falls
         * back to a default: paid becomes false, id and title become empty strings, and the rest
         * become null. For example, "paid": "true" given as a string yields false.
         */
        fun fromArticle(articleJson: Map<*, *>, articleData: String): RetrievedArticle {
            val paid = articleJson["paid"] as? Boolean ?: false
            val articleId = articleJson["articleId"] as? String ?: ""
            val adConfigData = articleJson["advertisementConfig"] as? Map<*, *>
            val articleTrackingData = articleJson["trackingData"] as? Map<*, *>
            val articleTitle = articleJson["title"] as? String ?: ""
            val articleShareUrl = articleJson["shareUrl"] as? String
            val articleShareTitle = articleJson["shareTitle"] as? String
            return RetrievedArticle(articleData, paid, articleId, adConfigData, articleTrackingData,
                    articleTitle, articleShareUrl, articleShareTitle)
        }

        fun fromArticleString(articleData: String): RetrievedArticle {
            // If the parser returns null for this input, the !! throws a NullPointerException
            // instead of returning a record.
            val articleJson = PageRenderingParser.mapAnyAnyAdapter.fromJson(articleData)!!
            return fromArticle(articleJson, articleData)
        }
    }
}
