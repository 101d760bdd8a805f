/*
 * Rebuilds the list of locally saved papers. It scans a directory tree for files whose path
 * contains "_paper.json" and parses each one with Moshi into a PdfReference. Each reference is
 * then pointed at a PDF found in the same folder and at a sibling ".json" bundle. Any failure
 * while reading, parsing or locating files is caught and returned as InvalidStatusOccurred instead
 * of a partial list.
 */
package nl.pellatix.pdfviewer.lib.data.pdflist.sublists

import com.squareup.moshi.Moshi
import java.io.File
import nl.pellatix.pdfviewer.lib.data.util.FileUtil
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import timber.log.tolbaakenwrapper.Timber

class LocalListRepository {
    enum class FileType(val extension: String) {
        PDF(".pdf"),
        XML(".xml")
    }

    companion object {
        fun assembleLocalList(pdfSaveLocation: File): PdfListAssembleResponse {
            // walkTopDown includes nested folders, and the match may fall anywhere in the absolute
            // path, including folder names.
            val jsonList = pdfSaveLocation.walkTopDown().toList().filter {
                it.absolutePath.contains("_paper.json")
            }

            try {

                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(PdfReference::class.java)

                val localPdfRef = jsonList.map {
                    // A null parse result trips !!, and the catch below turns that into
                    // InvalidStatusOccurred.
                    jsonAdapter.fromJson(FileUtil.readFileToString(it))!!
                }

                // The indexes line up because localPdfRef was mapped one-to-one from jsonList.
                val fullList = localPdfRef.mapIndexed { index, pdfReference ->
                    pdfReference.copy(
                        fileLocation = getFileByExtension(
                            jsonList[index].absoluteFile,
                            FileType.PDF
                        )
                    )
                }.map {
                    // Every ".pdf" in the full path is replaced, so "/d/p/x.pdf" gives the bundle
                    // "/d/p/x.json".
                    it.copy(
                        articleBundleFile = File(
                            it.fileLocation?.absolutePath?.replace(
                                ".pdf",
                                ".json"
                            )
                        )
                    )
                }

                fullList.forEach {
                    Timber.d("PdfReference from JSON: $it")
                }

                return PdfListAssembleResponse.PdfList(fullList)

            } catch (e: Exception) {
                e.printStackTrace()

                return PdfListAssembleResponse.InvalidStatusOccurred(e)
            }


        }

        private fun getFileByExtension(jsonFile: File, fileType: FileType): File {
            // Stripping the file name leaves the parent path with its trailing separator, so
            // "/d/p/a_paper.json" gives "/d/p/".
            val fileLocation = jsonFile.absolutePath.removeSuffix(jsonFile.name)

            val filesList = File(fileLocation).walkTopDown().toList().filter {
                it.name.contains(fileType.extension)
            }

            Timber.d("Searching for ${fileType.name} in $fileLocation...")

            filesList.forEach {
                Timber.d("${fileType.name} File found: ${it.name}")
            }

            // This takes the first match in walk order, which may lie in a subfolder. With no
            // match it throws IndexOutOfBoundsException, which assembleLocalList catches.
            return filesList[0]
        }
    }

}
