package nl.pellatix.edition.teasers.domain.model.teasers

/**
 * The image renditions a teaser's image URLs are keyed by.
 */
enum class ImageSize(val key: String) {
    Small("small"),
    Medium("medium"),
    Large("large");

    companion object {
        /** Null for a key that names no known size. */
        fun fromKey(key: String?): ImageSize? = entries.firstOrNull { it.key == key }
    }
}
