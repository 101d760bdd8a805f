/*
 * Fetches the sections menu from the server and maps its serialized tree of sections and featured
 * entries to the domain SectionsMenu, keeping the server's order.
 */
package nl.pellatix.edition.sections.data

import kotlinx.serialization.Serializable
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.sections.domain.model.FeaturedSectionItem
import nl.pellatix.edition.sections.domain.model.SectionItem
import nl.pellatix.edition.sections.domain.model.SectionsMenu
import retrofit2.http.GET

/**
 * The sections menu on the app's base URL.
 */
interface SectionsApi {

    @GET("sections")
    suspend fun getSections(): ResultOf<SectionsMenuDto, NetworkApiException>
}

/**
 * Missing lists decode as empty, so a bare object gives an empty menu.
 */
@Serializable
data class SectionsMenuDto(val sections: List<SectionDto> = emptyList(), val featured: List<FeaturedSectionDto> = emptyList())

/**
 * Sections can nest to any depth, and title and url are required at every level.
 */
@Serializable
data class SectionDto(val title: String, val url: String, val subsections: List<SectionDto> = emptyList())

/**
 * url is optional, and a missing value stays null in FeaturedSectionItem.
 */
@Serializable
data class FeaturedSectionDto(val type: String, val title: String, val url: String? = null)

fun SectionsMenuDto.toDomain(): SectionsMenu = SectionsMenu(
    sections = sections.map { it.toDomain() },
    featured = featured.map { FeaturedSectionItem(it.type, it.title, it.url) },
)

/**
 * Recurses into subsections, so the domain tree has the same shape and depth as the JSON.
 */
private fun SectionDto.toDomain(): SectionItem = SectionItem(title, url, subsections.map { it.toDomain() })
