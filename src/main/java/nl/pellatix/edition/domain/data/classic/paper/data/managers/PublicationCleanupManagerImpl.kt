/*
 * Deletes downloaded publication directories under the newspapers folder along with their
 * repository records, either keeping only those matching a given date or removing all of them.
 * Both public operations first look for a publication id saved in the default shared preferences;
 * if one is found, they remove that key and delete its directory. Per-publication deletion goes
 * through removeDirectory, which drops the repository record only after the file system reports
 * that the directory was removed.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.managers

import android.content.SharedPreferences
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import javax.inject.Inject
import nl.pellatix.common.storage.SharedPreferencesModule
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.internal.storage.file.FileSystemStorage
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository

internal class PublicationCleanupManagerImpl @Inject constructor(
    private val localPublicationsRepository: LocalPublicationsRepository,
    private val fileSystem: FileSystemStorage,
    @SharedPreferencesModule.DefaultSharedPreferences val sharedPreferences: SharedPreferences,
) : PublicationCleanupManager {

    companion object {
        private const val CLASSIC_PAPER_ID_KEY = "classic_paper_id"
        private const val PATH_DIRECTORY = "newspapers"
    }

    /**
     * Dates are compared as plain strings, so every publication whose date differs from
     * currentDate in any way is deleted, whether it is older or newer.
     */
    override suspend fun cleanupOldPublications(currentDate: String) {
        cleanupSharedPreferences()

        val publications = localPublicationsRepository.getPublications()
        publications.filter { it.date != currentDate }
            .forEach { removeDirectory(it.id) }
    }

    private suspend fun removeDirectory(publicationId: String) {
        val directoryPath = "$PATH_DIRECTORY/$publicationId"
        // A success holding false, or an error, leaves the repository record in place; only errors
        // are logged.
        when (val result = fileSystem.removeDirectory(directoryPath)) {
            is ResultOf.Success -> if (result.value) localPublicationsRepository.removePublicationById(publicationId)
            is ResultOf.Error -> Tolbaaken.log(TolbaakenLogLevel.Error) { "Failed to delete $directoryPath" }
        }
    }


    override suspend fun clearClassicPaperLocalData() {
        cleanupSharedPreferences()
        val publications = localPublicationsRepository.getPublications()
        // When no publications are stored, this returns without clearing the directory or the
        // database.
        if (publications.isEmpty()) return
        fileSystem.clearDirectory(PATH_DIRECTORY)
        localPublicationsRepository.clearDatabase()
    }

    private suspend fun cleanupSharedPreferences() {
        val classicPaperId =
            sharedPreferences.getString(CLASSIC_PAPER_ID_KEY, null)?.takeIf { it.isNotEmpty() }
                ?: return

        // The key is removed before its directory is deleted, so if the deletion fails, later
        // calls return early and do not retry it.
        with(sharedPreferences.edit()) {
            remove(CLASSIC_PAPER_ID_KEY)
            apply()
        }

        removeDirectory(classicPaperId)
    }
}
