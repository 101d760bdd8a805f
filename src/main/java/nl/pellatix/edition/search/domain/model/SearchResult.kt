package nl.pellatix.edition.search.domain.model

/**
 * One page of search results, in the order the search API ranked them.
 */
data class SearchResult(val results: List<SearchResultHit>)

data class SearchResultHit(
    val id: SearchId,
    val contentType: SearchResultHitContentType,
    val title: String?,
    val intro: String?,
    val label: String?,
    val section: String?,
    val authors: List<String>,
    /** Image URLs by format key, such as "square_300" (see firstRecommendedImageUrl). */
    val imageUrls: Map<String, String>?,
    /** Milliseconds since the epoch. */
    val publishedAt: Long?,
    val paidContent: Boolean,
    val siteUrl: String?,
    val source: String?,
    val readHistoryId: String?,
    val excludeFromReadHistory: Boolean,
)

data class SearchId(val type: String, val subType: String?, val value: String)

/**
 * Article hits open by id; Kijkverder and Unknown hits only by their site URL.
 */
enum class SearchResultHitContentType { Article, Kijkverder, Unknown }
