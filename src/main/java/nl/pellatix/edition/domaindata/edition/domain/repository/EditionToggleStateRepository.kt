package nl.pellatix.edition.domaindata.edition.domain.repository

import kotlinx.coroutines.flow.Flow
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection

interface EditionToggleStateRepository {
    /**
     * The stored choice now and after each change; Classic until the user picks one.
     */
    fun getPreferredSelection(): Flow<EditionToggleSelection>

    suspend fun setPreferredSelection(editionToggleSelection: EditionToggleSelection)
}
