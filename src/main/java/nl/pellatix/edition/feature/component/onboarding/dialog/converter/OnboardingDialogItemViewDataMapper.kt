/*
 * Turns one domain onboarding dialog item into the view data for one page of the onboarding
 * dialog. The public invoke picks an animation drawable and a styled title from the item's type,
 * using two exhaustive when blocks. It also converts optional tracking data by matching its raw
 * strings against the analytics enums. The brand given at construction only affects the title's
 * font family.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.converter

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemTracking
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemType
import nl.pellatix.edition.feature.component.onboarding.dialog.R
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemTrackingViewData
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemViewData
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.LineHeight
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * Holds the brand so every title built by this instance uses the same font family; the class keeps
 * no other state.
 */
class OnboardingDialogItemViewDataMapper(
    private val brand: DpgBrand,
) {
    /**
     * Maps one item. Tracking info stays null when the model has none, so no enum lookup or error
     * logging runs for that item.
     */
    operator fun invoke(model: OnboardingDialogItem) = OnboardingDialogItemViewData(
        imageRes = model.type.toAnimationDrawableRes(),
        title = model.type.toTitleViewDataString(),
        trackingInfo = model.trackingInfo?.toViewData()
    )

    /**
     * Resolves the raw page type and identifier by comparing each with every enum entry's key. An
     * unknown value never throws: it falls back and logs an error. For example, a pageType that
     * matches no key yields PageType.Other. screenTitle is copied as is.
     */
    private fun OnboardingDialogItemTracking.toViewData() = OnboardingDialogItemTrackingViewData(
        pageType = AnalyticsEventConst.PageType.entries.find { pageType == it.key }
            ?: AnalyticsEventConst.PageType.Other.also {
                // Logging runs only when a Tolbaaken logger is set; the fallback entry is returned
                // either way.
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(
                        logger,
                        null,
                        "PageType field is wrong - $pageType, fallback to $it",
                        null,
                        TolbaakenLogLevel.Error
                    )
                }
            },
        pageIdentifier = AnalyticsEventConst.PageIdentifier.entries.find { pageIdentifier == it.key }
            ?: AnalyticsEventConst.PageIdentifier.Default.also {
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(
                        logger,
                        null,
                        "PageIdentifier field is wrong - $pageIdentifier",
                        null,
                        TolbaakenLogLevel.Error
                    )
                }
            },
        screenTitle = screenTitle
    )

    /**
     * Each type has its own title string. The when has no else branch, so a new
     * OnboardingDialogItemType needs a case here before this compiles. Every title gets the same
     * text style.
     */
    private fun OnboardingDialogItemType.toTitleViewDataString() = StyleableViewDataString(
        text = when (this) {
            OnboardingDialogItemType.PinchToOverview ->
                ResourceString(R.string.Paper_onboarding_pinchToOverview_title)

            OnboardingDialogItemType.SwipeToQuickNavigation ->
                ResourceString(R.string.Paper_onboarding_swipeToQuickNavigation_title)

            OnboardingDialogItemType.ArticlePager ->
                ResourceString(R.string.Paper_onboarding_articlePager_title)

            OnboardingDialogItemType.ArticleTap ->
                ResourceString(R.string.Paper_onboarding_articleTap_title)

            OnboardingDialogItemType.Toggle ->
                ResourceString(R.string.Paper_onboarding_toggle_title)
        },
        style = ResponsiveTextStyle(
            compact = androidx.compose.ui.text.TextStyle(
                fontSize = FontSize.x100,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = when (brand) {
                    // Humo titles use the HM neue family; every other brand takes its own primary
                    // family.
                    DpgBrand.Humo -> AppFontFamily.HM.neue
                    else -> AppFontFamily.primary(brand)
                },
                lineHeight = LineHeight.x125
            )
        )
    )

    /**
     * Mirrors the title mapping one case per type, so a new type also needs an animation here. The
     * result is always a real drawable id, even though the view data field allows null.
     */
    @DrawableRes
    private fun OnboardingDialogItemType.toAnimationDrawableRes(): Int = when (this) {
        OnboardingDialogItemType.PinchToOverview ->
            R.drawable.animation_onboarding_papers_pinch_to_overview

        OnboardingDialogItemType.SwipeToQuickNavigation ->
            R.drawable.animation_onboarding_papers_swipe_to_bottom_navigation

        OnboardingDialogItemType.ArticlePager ->
            R.drawable.animation_onboarding_papers_swipe_between_articles

        OnboardingDialogItemType.ArticleTap ->
            R.drawable.animation_onboarding_papers_tap_article_to_open

        OnboardingDialogItemType.Toggle ->
            R.drawable.animation_onboarding_papers_papers_toggle
    }
}
