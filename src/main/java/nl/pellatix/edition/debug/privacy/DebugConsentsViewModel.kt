package nl.pellatix.edition.debug.privacy

import android.app.Activity
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * The developer menu's consent tab: shows the consent choice again, or forgets it.
 */
@HiltViewModel
class DebugConsentsViewModel @Inject constructor(
    private val consentManager: ConsentManager,
) : ViewModel() {

    suspend fun showConsents(activity: Activity) = consentManager.resurfaceConsent(activity)

    fun resetConsents() = consentManager.resetConsentChoices()
}
