/*
 * Contract for classic-paper storage: a suspending existence check by newspaper id, and a download
 * reported as a flow of Int-typed file states.
 */
package nl.pellatix.edition.domaindata.edition.domain.repository

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.domaindata.edition.domain.model.InternalStorageFileState

interface EditionClassicPaperRepository {
    suspend fun classicPaperExist(newspaperId: String): Boolean
    fun downloadClassicPaper(newspaperId: String): Flow<InternalStorageFileState<Int>>
}
