/*
 * Declares two suspend cleanup operations for stored publications: pruning by date and clearing
 * everything.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.managers

interface PublicationCleanupManager {
    suspend fun cleanupOldPublications(currentDate: String)
    suspend fun clearClassicPaperLocalData()
}
