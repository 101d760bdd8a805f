/*
 * Models whether the large-file download consent dialog is hidden or shown for one specific paper.
 */
package nl.pellatix.edition.feature.edition.classicpaper

import nl.pellatix.edition.feature.edition.shared.model.PaperViewData

sealed class LargeFilePermissionState {
    data object Hide : LargeFilePermissionState()
    data class ShowDialog(val paper: PaperViewData) : LargeFilePermissionState()
}
