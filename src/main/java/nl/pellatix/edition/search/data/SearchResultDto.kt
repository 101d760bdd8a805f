package nl.pellatix.edition.search.data

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import nl.pellatix.edition.search.domain.model.SearchId
import nl.pellatix.edition.search.domain.model.SearchResult
import nl.pellatix.edition.search.domain.model.SearchResultHit
import nl.pellatix.edition.search.domain.model.SearchResultHitContentType

@Serializable
data class SearchResultDto(val results: List<SearchResultHitDto> = emptyList())

/**
 * Only id is required; every other field has a default, so a hit that carries just an id still
 * decodes. contentType is matched by name ignoring case, so "article" and "ARTICLE" both give
 * Article, while a null contentType gives Unknown.
 */
@Serializable
data class SearchResultHitDto(
    val id: SearchIdDto,
    val contentType: String? = null,
    val title: String? = null,
    val intro: String? = null,
    val label: String? = null,
    val section: String? = null,
    val authors: List<String> = emptyList(),
    val imageUrls: Map<String, String>? = null,
    /** ISO 8601 with an offset, e.g. 2024-05-01T08:30:00+02:00. */
    val publishedAt: String? = null,
    val paidContent: Boolean = false,
    val siteUrl: String? = null,
    val source: String? = null,
    val readHistoryId: String? = null,
    val excludeFromReadHistory: Boolean = false,
)

/**
 * type and value have no default, so a response whose id lacks either one fails to decode.
 */
@Serializable
data class SearchIdDto(val type: String, val subType: String? = null, val value: String)

/**
 * A content type the app does not know becomes Unknown; a date that does not parse becomes null.
 */
fun SearchResultDto.toDomain() = SearchResult(
    results.map { hit ->
        SearchResultHit(
            id = SearchId(hit.id.type, hit.id.subType, hit.id.value),
            contentType = SearchResultHitContentType.entries
                .firstOrNull { it.name.equals(hit.contentType, ignoreCase = true) } ?: SearchResultHitContentType.Unknown,
            title = hit.title,
            intro = hit.intro,
            label = hit.label,
            section = hit.section,
            authors = hit.authors,
            imageUrls = hit.imageUrls,
            publishedAt = hit.publishedAt?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() },
            paidContent = hit.paidContent,
            siteUrl = hit.siteUrl,
            source = hit.source,
            readHistoryId = hit.readHistoryId,
            excludeFromReadHistory = hit.excludeFromReadHistory,
        )
    },
)
