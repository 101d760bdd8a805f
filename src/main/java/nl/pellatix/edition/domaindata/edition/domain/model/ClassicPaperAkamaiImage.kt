package nl.pellatix.edition.domaindata.edition.domain.model

/**
 * The cover of a classic paper on the image service: its id and original size.
 */
data class ClassicPaperAkamaiImage(
    val id: String,
    val originalWidth: Int,
    val originalHeight: Int,
)
