/*
 * Downloads a classic paper, stores it locally and reports the outcome as a flow of storage
 * states. A separate check asks the same local data source whether a paper is already stored. The
 * download starts only when the flow is collected.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import nl.pellatix.domain.base.mapErrorSuspend
import nl.pellatix.domain.base.mapSuspend
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperDataSource
import nl.pellatix.edition.domaindata.edition.data.converters.InternalStorageFileStateMapper
import nl.pellatix.edition.domaindata.edition.data.datasource.remote.PapersApi
import nl.pellatix.edition.domaindata.edition.domain.model.InternalStorageFileState
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionClassicPaperRepository

class EditionClassicPaperRepositoryImpl(
    private val classicPaperDataSource: ClassicPaperDataSource,
    private val internalStorageFileStateMapper: InternalStorageFileStateMapper,
    private val papersApi: PapersApi
) : EditionClassicPaperRepository {

    /**
     * A failed download emits an Error holding the API error. A successful one is saved under
     * newspaperId, and the save result is mapped and emitted. cancellable() checks for
     * cancellation before each emission.
     */
    override fun downloadClassicPaper(newspaperId: String): Flow<InternalStorageFileState<Int>> = flow {
        papersApi
            .downloadClassicPaperFile(newspaperId)
            .mapErrorSuspend { error ->
                emit(InternalStorageFileState.Error(error))
            }
            .mapSuspend { paperFile ->
                emit(
                    internalStorageFileStateMapper(
                        classicPaperDataSource.savePaper(newspaperId, paperFile)
                    )
                )
            }
    }.cancellable()

    override suspend fun classicPaperExist(newspaperId: String): Boolean =
        classicPaperDataSource.newspaperExists(newspaperId)
}
