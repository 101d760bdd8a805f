// Stand-in for PSPDFKit's image document loader: the configuration for showing an image as a document.
package com.pspdfkit.document

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

object ImageDocumentLoader {
    @JvmStatic
    fun getDefaultImageDocumentActivityConfiguration(configuration: PdfActivityConfiguration): PdfActivityConfiguration =
        configuration
}
