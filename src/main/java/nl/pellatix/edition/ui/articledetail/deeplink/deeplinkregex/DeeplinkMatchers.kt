/*
 * Turns the path of a deep-link URI into an article identifier and appends it as one path segment
 * to the live feed article base host.
 */
package nl.pellatix.edition.ui.articledetail.deeplink.deeplinkregex

import android.content.Context
import android.net.Uri

import nl.pellatix.edition.util.hostresolver.ApiHostResolver

fun extractArticleId(context: Context, articleUri: Uri): String {
    val articleIdentifier = extractArticleId(articleUri.pathSegments)
    return ApiHostResolver.instance(context).liveFeedArticleBaseHostName().newBuilder()
        .addPathSegment(articleIdentifier)
        .build().toString()
}

/**
 * One segment goes through the prefix regex, two or more use only the last segment, and an empty
 * path gives an empty string.
 */
internal fun extractArticleId(splitPathSegments: List<String>): String {
    return if (splitPathSegments.size == 1) {
        extractLinkFromFirstPath(splitPathSegments[0])
    } else if (splitPathSegments.size >= 2) {
        extractLinkFromPath(splitPathSegments[splitPathSegments.size - 1])
    } else {
        ""
    }
}

// The id is the part following the type prefix matched by the regex.
private fun extractLinkFromFirstPath(firstPathSegment: String): String {
    // Example: "a-b123" splits into "" and "123", giving "123"; a segment without the prefix stays
    // whole, so the size is 1 and the result is empty.
    val pathPartsList =
        Regex("^(fs|ts|ls|es|a|cs)-b").split(firstPathSegment, 0)
    return if (pathPartsList.size == 2) pathPartsList[1] else ""
}

private fun extractLinkFromPath(firstPathSegment: String): String {
    // Example: "title~b456" gives "456"; no separator, or more than one, makes the size differ
    // from 2 and returns an empty string.
    val pathParts = firstPathSegment.split("~b")
    return if (pathParts.size == 2) pathParts[1] else ""
}
