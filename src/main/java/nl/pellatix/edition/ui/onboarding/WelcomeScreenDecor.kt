/*
 * Marks a welcome-screen slot as either empty or showing one drawable resource.
 */
package nl.pellatix.edition.ui.onboarding

sealed class WelcomeScreenDecor {
    data object None : WelcomeScreenDecor()

    data class Image(val res: Int) : WelcomeScreenDecor()
}
