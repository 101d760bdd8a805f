package nl.pellatix.domain.cnv.preferences

import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent

/**
 * Use case for storing user consent for downloading large epaper files on cellular network.
 * This use case exposes single setter for a whole enum instead of multiple setters for boolean switches because those options are mutually exclusive.
 */
class SetUserConsentForLargeFileDownloadUseCase(private val downloadsPreferencesRepository: DownloadsPreferencesRepository) {
    /**
     * A stored SKIP_ONCE is consumed by ShouldAskUserConsentForLargeFileDownloadUseCase, which
     * resets it to ASK on its next cellular check.
     */
    suspend operator fun invoke(consent: LargeFileDownloadConsent) {
        downloadsPreferencesRepository.setLargeFileDownloadingConsent(consent)
    }
}
