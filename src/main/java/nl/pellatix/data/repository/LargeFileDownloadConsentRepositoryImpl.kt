/*
 * Stores the user's large-file download consent as the enum constant's name under one fixed string
 * key. Reads it back by taking one value from the stored flow and converting it.
 */
package nl.pellatix.data.repository

import kotlinx.coroutines.flow.firstOrNull
import nl.pellatix.data.datasource.UserPreferencesDataSource
import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent

class LargeFileDownloadConsentRepositoryImpl(
    private val userPreferencesDataSource: UserPreferencesDataSource,
) : DownloadsPreferencesRepository {

    override suspend fun getLargeFileDownloadingConsent(): LargeFileDownloadConsent =
        userPreferencesDataSource.getString(LARGE_FILE_DOWNLOAD_CONSENT_KEY)
            .firstOrNull()
            .toLargeFileDownloadConsent()

    override suspend fun setLargeFileDownloadingConsent(consent: LargeFileDownloadConsent) {
        userPreferencesDataSource.setString(LARGE_FILE_DOWNLOAD_CONSENT_KEY, consent.name)
    }

    companion object {

        private const val LARGE_FILE_DOWNLOAD_CONSENT_KEY = "LargeFileDownloadStrategy"
    }
}

fun String?.toLargeFileDownloadConsent(): LargeFileDownloadConsent =
    this?.let { LargeFileDownloadConsent.valueOf(this) } ?: LargeFileDownloadConsent.ASK
