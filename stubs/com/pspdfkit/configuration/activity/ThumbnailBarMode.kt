// Stand-in for PSPDFKit's thumbnail bar modes.
package com.pspdfkit.configuration.activity

enum class ThumbnailBarMode {
    THUMBNAIL_BAR_MODE_NONE,
    THUMBNAIL_BAR_MODE_FLOATING
}
