/*
 * Models the featured entries of the sections screen as a closed set of variants, each with a
 * display title and a drawable resource id. About, Cooking, Memorials, Newsletters and Video also
 * carry a URL string; Bookmarks, Edition and Puzzles carry none, so the URL is reachable only
 * after matching the variant.
 */
package nl.pellatix.edition.feature.sections.model

import nl.pellatix.edition.viewdata.ViewDataString

sealed class FeaturedItem {
    abstract val title: ViewDataString
    /**
     * A plain Int drawable resource id; the type does not check that it names a drawable.
     */
    abstract val drawableResource: Int

    data class About(
        override val title: ViewDataString,
        override val drawableResource: Int,
        val url: String,
    ) : FeaturedItem()

    data class Bookmarks(
        override val title: ViewDataString,
        override val drawableResource: Int,
    ) : FeaturedItem()

    data class Cooking(
        override val title: ViewDataString,
        override val drawableResource: Int,
        val url: String,
    ) : FeaturedItem()

    data class Edition(
        override val title: ViewDataString,
        override val drawableResource: Int,
    ) : FeaturedItem()

    data class Memorials(
        override val title: ViewDataString,
        override val drawableResource: Int,
        val url: String,
    ) : FeaturedItem()

    data class Newsletters(
        override val title: ViewDataString,
        override val drawableResource: Int,
        val url: String,
    ) : FeaturedItem()

    data class Puzzles(
        override val title: ViewDataString,
        override val drawableResource: Int,
    ) : FeaturedItem()

    data class Video(
        override val title: ViewDataString,
        override val drawableResource: Int,
        val url: String,
    ) : FeaturedItem()
}
