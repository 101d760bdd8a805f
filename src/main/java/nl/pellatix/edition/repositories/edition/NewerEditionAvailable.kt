/*
 * Each subclass tags how an edition compares with what is available and wraps an
 * EditionArchiveItem, which callers that ignore the case read through the shared edition property.
 */
package nl.pellatix.edition.repositories.edition

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

sealed class NewerEditionAvailable(val edition: EditionArchiveItem) {
    data class EditionUpdateAvailable(val item: EditionArchiveItem) : NewerEditionAvailable(item)
    data class CompletelyNewEditionAvailable(val item: EditionArchiveItem) : NewerEditionAvailable(item)
    data class UpToDate(val item: EditionArchiveItem) : NewerEditionAvailable(item)
}
