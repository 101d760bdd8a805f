package nl.pellatix.pdfviewer.lib.domain.model

/**
 * Publication day of a paper, as parsed by PublicationDateHelper; 0, 0, 0 when unparsable.
 *
 * @property publicationDate Sortable yyyyMMdd number of the day.
 */
data class PublicationDate(
    val year: Int,
    val month: Int,
    val day: Int
) {
    val publicationDate: Int
        get() = year * 10000 + month * 100 + day
}
