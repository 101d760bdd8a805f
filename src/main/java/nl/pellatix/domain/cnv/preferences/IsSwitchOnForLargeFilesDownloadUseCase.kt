package nl.pellatix.domain.cnv.preferences

import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository

/**
 * Use case for checking if switch is turned on in settings which allows downloading large epaper files without any checks.
 */
class IsSwitchOnForLargeFilesDownloadUseCase(private val downloadsPreferencesRepository: DownloadsPreferencesRepository) {
    /**
     * Reads the stored consent on every call and returns its isSwitchOn flag.
     */
    suspend operator fun invoke() = downloadsPreferencesRepository.getLargeFileDownloadingConsent().isSwitchOn
}
