/*
 * Lets archive rows report a click with a root string and edition info.
 */
package nl.pellatix.edition.ui.editionarchive

import nl.pellatix.edition.domain.eom.MobileEditionInfo

interface EditionArchiveItemCallback {
    fun onEditionArchiveItemClicked(root: String, item: MobileEditionInfo)
}
