/*
 * Builds ArticleDetailRouteArguments from a routing map. The URL and optional storagePath come
 * from the nested "asset" map, and the prefix and trackingData come from the top level. A missing
 * required key or a wrong type throws at its cast.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

class RouteConstants {
    companion object {
        fun articleDetailRouteArgumentsFromMap(data: Map<*, *>): ArticleDetailRouteArguments {
            val map = data["asset"] as Map<*, *>
            val url = map["url"] as String
            val storagePathPrefix = data["storagePathPrefix"] as String
            val storagePath = map["storagePath"] as String?

            return ArticleDetailRouteArguments(
                url, storagePathPrefix,
                storagePath, data["trackingData"] as Map<String, Any?>
            )
        }
    }
}
