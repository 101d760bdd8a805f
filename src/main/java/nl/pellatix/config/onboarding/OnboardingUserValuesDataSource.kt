package nl.pellatix.config.onboarding

import com.michaelflisar.materialpreferences.core.SettingsModel
import com.michaelflisar.materialpreferences.core.interfaces.Storage

/**
 * Settings class used for storing and retrieving user's selections about onboarding
 * */
class OnboardingUserValuesDataSource(storage: Storage) : SettingsModel(storage) {
    /**
     * Keys are the stored names and must stay stable. The first argument is returned until a value
     * is written.
     */
    val bookmarkOnboardingWasHandled = boolPref(false, "bookmarkOnboardingWasHandled")
    val articlePageVisitCounter = intPref(0, "articlePageVisitCounter")
    val editionToggleCoachmarkHidden = boolPref(false, "editionToggleCoachmarkHidden")
}
