package nl.pellatix.edition.ui.onboarding

import androidx.annotation.DrawableRes
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The login information screen: the brand image, the headers, the benefits of an account, the
 * skip button in the toolbar (when shown) and the button that starts the login.
 */
data class OnboardingLoginInformationViewData(
    val header: StyleableViewDataString,
    val subHeader: StyleableViewDataString,
    val image: LoginImage,
    val skipLoginButton: SkipButtonViewState,
    val benefits: List<BenefitViewData>,
    val confirmButton: ConfirmButtonViewData,
    val showToolbar: Boolean,
)

data class LoginImage(val contentDescription: ViewDataString, @DrawableRes val imageRes: Int, val tint: RawColor?)

sealed class SkipButtonViewState {
    data object Hidden : SkipButtonViewState()
    data class Shown(val text: ViewDataString) : SkipButtonViewState()
}

data class ConfirmButtonViewData(val text: ViewDataString, val isEnabled: Boolean)

data class BenefitViewData(val text: StyleableViewDataString, @DrawableRes val image: Int)
