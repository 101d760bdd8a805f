/*
 * View data for the whole onboarding dialog: the pages in display order, plus texts and colours
 * for the next, last and previous buttons. Texts are always present, while each colour may be
 * null.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.model

import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataColor

data class OnboardingDialogViewData(

    val items: List<OnboardingDialogItemViewData>,

    val nextButtonBackgroundColor: ViewDataColor?,
    val nextButtonText: StyleableViewDataString,

    val lastButtonText: StyleableViewDataString,

    val previousButtonBackgroundColor: ViewDataColor?,
    val previousButtonText: StyleableViewDataString,
    val previousButtonBorderColor: ViewDataColor?,

)
