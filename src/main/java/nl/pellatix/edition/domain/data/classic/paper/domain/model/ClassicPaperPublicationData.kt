package nl.pellatix.edition.domain.data.classic.paper.domain.model

/**
 * The publication data of a classic paper: its date and, page by page, the articles on it.
 */
data class ClassicPaperPublicationData(
    val publicationDate: String,
    val pages: List<Page>,
) {
    data class Page(val hitBoxLayers: List<HitBoxLayer>)

    /** An area of a page that opens the article with this id. */
    data class HitBoxLayer(val id: String)
}
