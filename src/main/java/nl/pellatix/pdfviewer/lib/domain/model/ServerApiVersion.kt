package nl.pellatix.pdfviewer.lib.domain.model

/**
 * Version identifier of the PDF server API, written as `major.minor`.
 */
data class ServerApiVersion(
    val major: Int,
    val minor: Int
) {
    override fun toString(): String {
        return "$major.$minor"
    }
}
