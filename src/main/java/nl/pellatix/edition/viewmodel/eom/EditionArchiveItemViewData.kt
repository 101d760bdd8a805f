/*
 * Holds one archive edition with its root and offline-availability flag.
 */
package nl.pellatix.edition.viewmodel.eom

import nl.pellatix.edition.domain.eom.MobileEditionInfo

data class EditionArchiveItemViewData(
    val root: String,
    val mobileEditionInfo: MobileEditionInfo,
    val isOfflineAvailable: Boolean
)
