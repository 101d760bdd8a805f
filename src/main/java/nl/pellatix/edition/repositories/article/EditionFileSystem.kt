/*
 * Describes local edition storage: a check that all of an archive item's assets are downloaded,
 * and a suspending call that makes an item and its edition available locally.
 */
package nl.pellatix.edition.repositories.article

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

interface EditionFileSystem {
    fun areAllAssetsDownloaded(editionArchiveItem: EditionArchiveItem): Boolean
    suspend fun makeLocallyAvailable(item: EditionArchiveItem, edition: Edition)
}
