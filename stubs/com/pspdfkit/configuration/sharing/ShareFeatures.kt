// Stand-in for PSPDFKit's share features.
package com.pspdfkit.configuration.sharing

import java.util.EnumSet

enum class ShareFeatures {
    /**
     * Only one value here; PSPDFKit defines several share features.
     */
    DOCUMENT_SHARING;

    companion object {
        @JvmStatic
        fun none(): EnumSet<ShareFeatures> = EnumSet.noneOf(ShareFeatures::class.java)
    }
}
