/*
 * Describes an image by its remote URI and its local base folder, with an optional file path.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.net.Uri

data class ImageData(
    val remoteUri: Uri,
    val localBaseFolder: String,
    val filePath: String?,
)
