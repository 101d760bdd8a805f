/*
 * Holds one archive paper: date and digital paper id are required, title and classic-paper fields
 * nullable.
 */
package nl.pellatix.edition.domaindata.edition.domain.model

data class ArchivePaper(
    val date: String,
    val title: String?,
    val classicPaperAkamaiImage: ClassicPaperAkamaiImage?,
    val classicPaperType: ClassicPaperType?,
    val classicPaperId: String?,
    val digitalPaperId: String
)
