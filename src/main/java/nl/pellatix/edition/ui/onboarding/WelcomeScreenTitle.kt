package nl.pellatix.edition.ui.onboarding

import nl.pellatix.edition.ui.components.system.StyleableViewDataString

/**
 * The welcome screen's title above the intro, when the brand shows one.
 */
sealed class WelcomeScreenTitle {
    data class Title(val title: StyleableViewDataString) : WelcomeScreenTitle()
    data object None : WelcomeScreenTitle()
}
