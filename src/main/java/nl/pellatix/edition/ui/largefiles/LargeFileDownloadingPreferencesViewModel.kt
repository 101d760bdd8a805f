/*
 * Holds the large-file download switch state for the preferences screen and saves the user's
 * choice. The state starts as the default view data. It is replaced when the stored setting has
 * been read at creation. On each toggle the consent is saved first and the setting is read again,
 * so the switch shows what was stored rather than what was tapped. Screen tracking is handed to
 * the injected tracking delegate.
 */
package nl.pellatix.edition.ui.largefiles

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.domain.cnv.preferences.IsSwitchOnForLargeFilesDownloadUseCase
import nl.pellatix.domain.cnv.preferences.SetUserConsentForLargeFileDownloadUseCase
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.ui.largefiles.tracking.LargeFileDownloadingTrackingDelegate

@HiltViewModel
internal class LargeFileDownloadingPreferencesViewModel @Inject constructor(
    private val isSwitchOnForLargeFilesDownloadUseCase: IsSwitchOnForLargeFilesDownloadUseCase,
    private val setUserConsentForLargeFileDownloadUseCase: SetUserConsentForLargeFileDownloadUseCase,
    private val largeFileDownloadPreferencesMapper: LargeFileDownloadPreferencesMapper,
    private val largeFileDownloadingTrackingDelegate: LargeFileDownloadingTrackingDelegate
) : ViewModel(), LargeFileDownloadingTrackingDelegate by largeFileDownloadingTrackingDelegate {

    private val _viewData: MutableStateFlow<LargeFilesSwitchButtonViewData> =
        MutableStateFlow(value = LargeFilesSwitchButtonViewData())

    val viewData: StateFlow<LargeFilesSwitchButtonViewData> = _viewData.asStateFlow()

    init {
        shouldWarnUser()
    }

    /**
     * Reads the setting, maps it to view data and replaces the state; the returned Job lets a
     * caller wait for this refresh.
     */
    fun shouldWarnUser(): Job = launch {
        _viewData.value =
            largeFileDownloadPreferencesMapper(isSwitchOnForLargeFilesDownloadUseCase())
    }


    fun warnUser(checked: Boolean) {
        launch {
            val consent = LargeFileDownloadConsent.getConsent(checked)
            setUserConsentForLargeFileDownloadUseCase(consent)
            // This runs in the same coroutine after the save call returns, so the reread starts
            // only once the consent has been written.
            shouldWarnUser()
        }
    }

    fun onScreenView() {
        trackScreenView()
    }
}
