/*
 * Turns a storage result into a file state: a success keeps its value as Stored, and a failure
 * keeps only the exception caught in the local error.
 */
package nl.pellatix.edition.domaindata.edition.data.converters

import nl.pellatix.domain.base.LocalDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domaindata.edition.domain.model.InternalStorageFileState

class InternalStorageFileStateMapper {

    operator fun <T> invoke(result: ResultOf<T, LocalDomainError>): InternalStorageFileState<T> = when (result) {
        is ResultOf.Success -> InternalStorageFileState.Stored(result.value)
        is ResultOf.Error -> InternalStorageFileState.Error(result.error.caughtException)
    }
}
