/*
 * Builds paths under a save directory from a publication id: for id "abc.zip" the zip path is
 * "<dir>/abc.zip" and the unpack directory is "<dir>/abc".
 */
package nl.pellatix.pdfviewer.lib.domain.util

import java.io.File

import nl.pellatix.pdfviewer.lib.domain.model.PdfReference

class FileLocationHelper {

    companion object {

       fun getZipFileLocation(pdfSaveLocation: File,
                               pdfReference: PdfReference) : String {
            return pdfSaveLocation.absolutePath + "/" + pdfReference.publicationId
        }

        fun getUnarchiveDirectoryLocation(pdfSaveLocation: File,
                                           pdfReference: PdfReference) : String {
            // An id without a ".zip" ending is left unchanged, so both paths are then equal.
            return pdfSaveLocation.absolutePath + "/" + pdfReference.publicationId.removeSuffix(".zip")
        }
    }
}
