package nl.pellatix.domain.cnv.preferences

import nl.pellatix.common.network.NetworkStateProvider
import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent

/**
 * Use case that checks if the user should be asked for consent before downloading a large file on cellular network,
 * based on the preference the user explicitly set. Off cellular network no consent is asked.
 * If user wants to be always asked, application should display modal for consenting.
 * If user wants to skip once, the modal is not shown this time and the preference is reset to asking again.
 * If user wants to skip, the modal is not shown.
 */
class ShouldAskUserConsentForLargeFileDownloadUseCase(
    private val networkStateProvider: NetworkStateProvider,
    private val downloadsPreferencesRepository: DownloadsPreferencesRepository,
) {
    suspend operator fun invoke(): Boolean {
        // Checked first, so off cellular the stored consent is never read and a pending SKIP_ONCE
        // survives until a cellular download.
        if (!networkStateProvider.isOnCellular()) return false
        return when (downloadsPreferencesRepository.getLargeFileDownloadingConsent()) {
            LargeFileDownloadConsent.ASK -> true
            LargeFileDownloadConsent.SKIP -> false
            LargeFileDownloadConsent.SKIP_ONCE -> {
                // Resetting to ASK makes the skip cover this one check only; the next cellular
                // check asks.
                downloadsPreferencesRepository.setLargeFileDownloadingConsent(strategy = LargeFileDownloadConsent.ASK)
                false
            }
        }
    }
}
