/*
 * URL strings match if they are equal, or if both parse and have the same non-empty path segments,
 * whatever their host or query.
 */
package nl.pellatix.common.extensions

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

public fun String.sameUrlPath(url2: String): Boolean {
  return this == url2 ||
    (
      toHttpUrlOrNull()?.trimEmptyPathSegments().let { it != null &&
        it == url2.toHttpUrlOrNull()?.trimEmptyPathSegments() }
      )
}

private fun HttpUrl.trimEmptyPathSegments() = pathSegments.filter { it.isNotEmpty() }

public fun String.isHtmlEmpty(): Boolean {
  // Any string shorter than 100 characters counts as empty, whatever it contains.
  return length < 100
}
