/*
 * Holds every piece of the onboarding welcome screen as one immutable value, filled per brand by
 * OnboardingWelcomeViewDataMapper; title and decor slots a brand skips carry None variants.
 */
package nl.pellatix.edition.ui.onboarding

import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataString

data class OnboardingWelcomeViewData(
    val title: WelcomeScreenTitle,
    val intro: StyleableViewDataString,
    val image: WelcomeImage,
    val confirmButtonText: ViewDataString,
    val topDecor: WelcomeScreenDecor,
    val midDecor: WelcomeScreenDecor,
    val bottomDecor: WelcomeScreenDecor,
    val toolbarDecoration: ToolbarViewData.Decoration
)
