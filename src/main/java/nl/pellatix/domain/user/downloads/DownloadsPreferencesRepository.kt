package nl.pellatix.domain.user.downloads

import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent

/**
 * Interface defining contract for preferences related to downloading publications.
 */
interface DownloadsPreferencesRepository {
    /**
     * Gets chosen preference from user for downloading large ePaper files.
     * @return Saved value of the enum.
     */
    suspend fun getLargeFileDownloadingConsent(): LargeFileDownloadConsent

    /**
     * Save users preferences regarding downloading large ePaper files.
     * @param strategy Value of enum defining how to handle downloading on cellular network.
     */
    suspend fun setLargeFileDownloadingConsent(strategy: LargeFileDownloadConsent)
}
