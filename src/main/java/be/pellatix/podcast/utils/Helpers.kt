/*
 * Pairs two nullable values, yielding null unless both are non-null.
 */
package be.pellatix.podcast.utils

import kotlin.Pair

fun <A, B> T(first: A?, second: B?): Pair<A, B>? =
    if (first == null || second == null) null else Pair(first, second)
