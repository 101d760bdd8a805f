/*
 * Holds the ordered list of edition items for the archive screen.
 */
package nl.pellatix.edition.viewmodel.eom

data class EditionArchiveViewData(
    val editions: List<EditionArchiveItemViewData>
)
