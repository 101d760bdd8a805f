package nl.pellatix.edition.bookmark.domain.model

/**
 * Whether the logged-in user has bookmarked the content with [contentId].
 */
data class Bookmark(val contentId: String, val bookmarked: Boolean)
