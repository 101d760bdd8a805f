// Stand-in for PSPDFKit's loaded document: page count and page sizes in PDF points.
package com.pspdfkit.document

import com.pspdfkit.utils.Size

interface PdfDocument {
    val pageCount: Int

    fun getPageSize(pageIndex: Int): Size
}
