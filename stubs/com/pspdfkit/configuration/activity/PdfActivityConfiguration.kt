// Stand-in for PSPDFKit's viewer configuration: keeps the title and thumbnail bar mode that the
// stand-in viewer uses; the other options only record that the viewer is read-only.
package com.pspdfkit.configuration.activity

import android.content.Context
import com.pspdfkit.configuration.sharing.ShareFeatures
import java.util.EnumSet

class PdfActivityConfiguration private constructor(
    val title: String?,
    val thumbnailBarMode: ThumbnailBarMode,
    val maxZoomScale: Float,
    val isEditingEnabled: Boolean
) {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var title: String? = null
        private var thumbnailBarMode = ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING
        private var maxZoomScale = 10f
        private var editingEnabled = true

        fun maxZoomScale(scale: Float) = apply { maxZoomScale = scale }
        /**
         * Builder methods that return this unchanged do nothing here, unlike PSPDFKit, where each
         * sets its option.
         */
        fun firstPageAlwaysSingle(@Suppress("UNUSED_PARAMETER") single: Boolean) = this
        /**
         * Each editing disable here clears one shared flag; PSPDFKit keeps each separate.
         */
        fun disableAnnotationEditing() = apply { editingEnabled = false }
        fun disableAnnotationList() = this
        fun disableBookmarkEditing() = apply { editingEnabled = false }
        fun disableBookmarkList() = this
        fun disableSearch() = this
        fun disableDocumentEditor() = apply { editingEnabled = false }
        fun disableFormEditing() = apply { editingEnabled = false }
        fun disablePrinting() = this
        fun setEnabledShareFeatures(@Suppress("UNUSED_PARAMETER") features: EnumSet<ShareFeatures>) = this
        fun hideSettingsMenu() = this
        fun hideNavigationButtons() = this
        fun disableCopyPaste() = this
        fun disableOutline() = this
        fun setThumbnailBarMode(mode: ThumbnailBarMode) = apply { thumbnailBarMode = mode }
        fun hidePageLabels() = this
        fun title(title: String?) = apply { this.title = title }
        fun build() = PdfActivityConfiguration(title, thumbnailBarMode, maxZoomScale, editingEnabled)
    }
}
