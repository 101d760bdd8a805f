package nl.pellatix.edition.ui.articledetail

/**
 * An article's tracking data as the article JSON holds it (RetrievedArticle.articleTrackingData).
 */
typealias ArticleTrackingData = Map<*, *>

/**
 * The tracking data a route hands to the article screen (ArticleDetailRouteArguments.trackingData).
 */
typealias ExternalTrackingData = Map<String, Any?>
