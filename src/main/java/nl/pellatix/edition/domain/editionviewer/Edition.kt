/*
 * Models an edition as ordered sections of pages plus composite productions indexed by id. Each
 * page is addressed by one global index that runs across all sections in order, and the private
 * lookup turns that index into a section and a position within it.
 */
package nl.pellatix.edition.domain.editionviewer

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Full data model of an Edition
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Edition(
    @Json(name = "_id")
    val id: String,
    val sections: List<Section>?,
    val compositeProductions: List<CompositeProduction>?,
    val issueDate: Long
) : Parcelable, Serializable {

    /**
     * Filled once in init from compositeProductions; if two entries share an _id, the later one
     * replaces the earlier.
     */
    val resolvedCompositeProductions: MutableMap<String, CompositeProduction> = mutableMapOf()

    init {
        compositeProductions?.forEach {
            resolvedCompositeProductions[it._id] = it
        }
    }

    /**
     * Returns null when the page, its compositeProductionId or a matching map entry is missing.
     */
    fun compositeProductionForPage(page: Page?) =
            page?.compositeProductionId?.let {
                resolvedCompositeProductions[it]
            }

    fun getSectionByPageIndex(pageIndex: Int): Section? {
        return findSectionByPageIndex(pageIndex) { s, _ -> s }
    }

    fun getPageByPageIndex(pageIndex: Int): Page? {
        return findSectionByPageIndex(pageIndex) { section, index -> section.pages?.get(index) }
    }

    private fun <T> findSectionByPageIndex(
        pageIndex: Int,
        transform: (Section, Int) -> T
    ): T? {
        val sections = sections
        var sectionFirstPageIndex = 0
        sections?.forEachIndexed { index, s ->
            val pageIndexInSection = pageIndex - sectionFirstPageIndex
            // Example: sections with 3 and 2 pages and pageIndex 4 give 4, which is not below 3,
            // so the offset becomes 3; the second section then gives 1, below 2, so the result is
            // its page 1. Sections with null pages count as zero pages.
            if (s.pages != null && pageIndexInSection < s.pages.size) {
                return transform(s, pageIndexInSection)
            } else {
                sectionFirstPageIndex += s.pages?.size ?: 0
                if (index == sections.size - 1) return null
            }
        }
        return null
    }
}
