/*
 * Deletes locally stored PDFs whose publication IDs are not in a keep list, then reports the
 * outcome. LocalListRepository.assembleLocalList over the save location supplies both the
 * candidate list and the list left after deletion. Results go to a callback that by default
 * forwards to the subject from bindToPdfDeletion. Assembly failures are always pushed straight to
 * that subject, whatever callback is given.
 */
package nl.pellatix.pdfviewer.lib.data.pdfdelete

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileNotFoundException

import kotlin.io.deleteRecursively

import nl.pellatix.pdfviewer.lib.data.pdflist.sublists.LocalListRepository
import nl.pellatix.pdfviewer.lib.domain.model.PdfReference
import nl.pellatix.pdfviewer.lib.domain.pdfdelete.PdfDeleteResponse
import nl.pellatix.pdfviewer.lib.domain.pdflist.PdfListAssembleResponse
import nl.pellatix.pdfviewer.lib.domain.util.FileLocationHelper

import timber.log.tolbaakenwrapper.Timber

internal class PdfDeleteDataModel(
    private val _pdfSaveLocation: File
) {
    /**
     * Shared by the listing and deletion paths; a PublishSubject does not replay, so only
     * subscribers attached before an emission receive it.
     */
    private val _pdfDeleteSubject: PublishSubject<PdfDeleteResponse> = PublishSubject.create()

    /**
     * Returns the assembled list on success. Every failure outcome is emitted to the subject as an
     * error response and an empty list is returned, so the return value alone looks the same as an
     * empty folder.
     */
    fun getAvailablePdfListForDeletion(): List<PdfReference> {
        when (val listAssemblyResult =
            LocalListRepository.assembleLocalList(_pdfSaveLocation)) {
            is PdfListAssembleResponse.PdfList -> {
                return listAssemblyResult.pdfList
            }
            is PdfListAssembleResponse.InvalidStatusOccurred -> {
                Timber.e("InvalidStatusOccurred occurred: " + listAssemblyResult.throwable.localizedMessage)
                _pdfDeleteSubject.onNext(
                    PdfDeleteResponse.InvalidStatusOccurred(
                        listAssemblyResult.throwable
                    )
                )
            }
            is PdfListAssembleResponse.ServerNotAvailableError -> {
                Timber.e("Something went wrong, this scenario shouldn't occur for local list assembly...")
                _pdfDeleteSubject.onNext(
                    PdfDeleteResponse.InvalidStatusOccurred(
                        listAssemblyResult.throwable
                    )
                )
            }
            is PdfListAssembleResponse.ServerApiVersionMismatch -> {
                Timber.e(
                    "InvalidServerApiVersion occurred -- SDK version: ${listAssemblyResult.sdkServerApiVersion} " +
                            "!= PdfRef version: ${listAssemblyResult.pdfReference.apiVersion}"
                )
                _pdfDeleteSubject.onNext(
                    PdfDeleteResponse.InvalidServerApiVersion(
                        apiVersionSdk = listAssemblyResult.sdkServerApiVersion,
                        apiVersionPdfReference = listAssemblyResult.pdfReference.apiVersion,
                        pdfReference = listAssemblyResult.pdfReference
                    )
                )
            }
        }

        return arrayListOf()
    }

    fun bindToPdfDeletion(): Observable<PdfDeleteResponse> {
        return _pdfDeleteSubject
    }

    /**
     * Example: a keep list with ID A and an available list of A, B and C gives a remove list of B
     * and C. An empty keep list removes every available PDF.
     */
    fun deleteAllPdfsAsideFromGivenList(
        pdfReferenceList: List<PdfReference>,
        callback: (PdfDeleteResponse) -> Unit = { _pdfDeleteSubject.onNext(it) }
    ) {
        // Only publication IDs are compared, so duplicates in the keep list change nothing.
        val idList = ArrayList<String>(10)
        pdfReferenceList.forEach {
            idList.add(it.publicationId)
        }
        // If assembly fails this is empty, nothing is deleted, and a DeletedList is still sent at
        // the end.
        val availablePdfList = getAvailablePdfListForDeletion()
        val removeList = arrayListOf<PdfReference>()

        for (pdf in availablePdfList.iterator()) {
            if (!idList.contains(pdf.publicationId)) {
                removeList.add(pdf)
            }
        }
        Timber.d("To be Deleted List:")
        removeList.forEach {
            Timber.d("TBDeleted: $it")
        }
        val deletedList = arrayListOf<PdfReference>()
        for (pdf in removeList.iterator()) {
            try {
                // fileLocation is only checked for null. The directory that is removed is derived
                // by FileLocationHelper from the save location and the reference.
                if (pdf.fileLocation != null) {
                    val deleteFileResult = File(
                        FileLocationHelper.getUnarchiveDirectoryLocation(
                            _pdfSaveLocation,
                            pdf
                        )
                    ).deleteRecursively()

                    // A false result from deleteRecursively is neither added to deletedList nor
                    // reported as an error.
                    if (deleteFileResult) {
                        deletedList.add(pdf)
                    }
                } else {
                    callback(
                        PdfDeleteResponse.UnableToDeleteError(
                            pdf,
                            Throwable("Can't delete ${pdf.publicationId}! Filelocation is null!")
                        )
                    )
                }
            } catch (fileNotFoundException: FileNotFoundException) {
                fileNotFoundException.printStackTrace()
                callback(
                    PdfDeleteResponse.UnableToDeleteError(
                        pdf,
                        fileNotFoundException
                    )
                )
            }
        }
        // The remaining list is assembled again after deletion, so it reflects what is still on
        // disk. If that assembly fails, an error also goes to the subject.
        callback(PdfDeleteResponse.DeletedList(deletedList, getAvailablePdfListForDeletion()))
    }
}
