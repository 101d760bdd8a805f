package nl.pellatix.edition.sections.domain.model

/**
 * A section of the sections menu, with its subsections in menu order.
 */
data class SectionItem(val title: String, val url: String, val subsections: List<SectionItem>)

/**
 * A featured entry above the sections: [type] names it (about, bookmarks, cooking, edition,
 * memorials, newsletters, puzzles, video); [url] is set for the ones that open a web page.
 */
data class FeaturedSectionItem(val type: String, val title: String, val url: String?)

data class SectionsMenu(val sections: List<SectionItem>, val featured: List<FeaturedSectionItem>)
