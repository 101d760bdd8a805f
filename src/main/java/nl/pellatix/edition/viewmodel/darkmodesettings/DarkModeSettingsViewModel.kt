/*
 * Holds the dark mode preference as a StateFlow seeded from the stored value, and applies,
 * persists and publishes each new choice. Tracking calls such as trackScreenViewEvent are
 * forwarded to the injected delegate through interface delegation.
 */
package nl.pellatix.edition.viewmodel.darkmodesettings

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.edition.domain.darkmodesettings.GetDarkModePreferenceUseCase
import nl.pellatix.edition.domain.darkmodesettings.SaveDarkModePreferenceUseCase

@HiltViewModel
class DarkModeSettingsViewModel @Inject constructor(
    private val saveDarkModePreferenceUseCase: SaveDarkModePreferenceUseCase,
    getDarkModePreferenceUseCase: GetDarkModePreferenceUseCase,
    private val darkModeSettingsTrackingDelegate: DarkModeSettingsTrackingDelegate,
) : ViewModel(), DarkModeSettingsTrackingDelegate by darkModeSettingsTrackingDelegate {

    /**
     * The stored preference is read once at construction; later changes made outside
     * savePreference do not reach this flow.
     */
    private val _darkModePreference = MutableStateFlow(getDarkModePreferenceUseCase.execute())
    val darkModePreference: StateFlow<Int> = _darkModePreference.asStateFlow()

    /**
     * The new mode is applied app-wide first, then saved, then published. Because StateFlow
     * ignores equal values, saving the current mode again emits nothing to collectors.
     */
    fun savePreference(newPreference: Int) {
        AppCompatDelegate.setDefaultNightMode(newPreference)
        saveDarkModePreferenceUseCase.execute(newPreference)
        _darkModePreference.value = newPreference
    }

    fun onScreenView() {
        trackScreenViewEvent()
    }
}
