/*
 * What one onboarding page renders: an animation drawable, a styled title and optional tracking
 * data. The item mapper always sets imageRes.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.model

import androidx.annotation.DrawableRes
import nl.pellatix.edition.ui.components.system.StyleableViewDataString

data class OnboardingDialogItemViewData(
    @DrawableRes val imageRes: Int?,
    val title: StyleableViewDataString,
    val trackingInfo: OnboardingDialogItemTrackingViewData?
)
