/*
 * Two kinds of update notice, a completely new edition or an update, each carrying its archive
 * item.
 */
package nl.pellatix.edition.viewmodel.tabletedition

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

internal sealed class EditionUpdateState(handled: Boolean = false) {
    data class NewEditionAvailable(val edition: EditionArchiveItem) : EditionUpdateState(false)
    data class EditionUpdateAvailable(val edition: EditionArchiveItem) : EditionUpdateState(false)
}
