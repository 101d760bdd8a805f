/*
 * Serves onboarding dialog pages from a fixed in-memory table and hides them once a feature is
 * flagged as shown in SharedPreferences. The table is built once per instance. Each lookup first
 * reads the feature type's key as a boolean flag. markOnboardingFeatureAsShown sets that same key
 * to true, so after marking, the feature yields an empty list however many pages the table holds.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local

import android.content.SharedPreferences
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemDto
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemTrackingDto
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto.OnboardingDialogItemTypeDto
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType

class OnboardingDialogLocalSourceImpl(
    private val prefs: SharedPreferences) : OnboardingDialogLocalSource {

    /**
     * Pages for each feature, in display order. The Edition list runs in the same order as its
     * tracking titles, Page 1 to Page 5. The map is filled during construction and never changed
     * afterwards.
     */
    private val onboardingDialogItems = hashMapOf<OnboardingDialogFeatureType, List<OnboardingDialogItemDto>>().apply {
        put(
            OnboardingDialogFeatureType.Edition,
            arrayListOf<OnboardingDialogItemDto>().apply {
                add(
            OnboardingDialogItemDto(
                type = OnboardingDialogItemTypeDto.Toggle,
                trackingInfo = OnboardingDialogItemTrackingDto(
                    pageType = "onboarding",
                    pageIdentifier = "classic",
                    screenTitle = "Page 1: toggle classic / digital"
                )
            )
        )
        add(
            OnboardingDialogItemDto(
                type = OnboardingDialogItemTypeDto.PinchToOverview,
                trackingInfo = OnboardingDialogItemTrackingDto(
                    pageType = "onboarding",
                    pageIdentifier = "classic",
                    screenTitle = "Page 2: pinch to overview"
                )
            )
        )
        add(
            OnboardingDialogItemDto(
                type = OnboardingDialogItemTypeDto.ArticlePager,
                trackingInfo = OnboardingDialogItemTrackingDto(
                    pageType = "onboarding",
                    pageIdentifier = "classic",
                    screenTitle = "Page 3: article pager"
                )
            )
        )
        add(
            OnboardingDialogItemDto(
                type = OnboardingDialogItemTypeDto.ArticleTap,
                trackingInfo = OnboardingDialogItemTrackingDto(
                    pageType = "onboarding",
                    pageIdentifier = "classic",
                    screenTitle = "Page 4: article tap"
                )
            )
        )
        add(OnboardingDialogItemDto(
            type = OnboardingDialogItemTypeDto.SwipeToQuickNavigation,
            trackingInfo = OnboardingDialogItemTrackingDto(
                    pageType = "onboarding",
                    pageIdentifier = "classic",
                    screenTitle = "Page 5: swipe to bottom navigation"
            )
        ))
            }
        )
        // Undefined maps explicitly to no pages. A feature type missing from the map also yields
        // an empty list, through the fallback in the lookup.
        put(OnboardingDialogFeatureType.Undefined,
            emptyList()
        )
    }

    override fun getOnboardingItemsForFeature(featureType: OnboardingDialogFeatureType): List<OnboardingDialogItemDto> {
        // A missing flag reads as false, so a feature never marked still gets its pages. Once it
        // is marked, the result is empty whatever the table holds.
        return if (prefs.getBoolean(featureType.key, false)) {
            emptyList()
        } else {
            onboardingDialogItems[featureType] ?: emptyList()
        }
    }

    override fun markOnboardingFeatureAsShown(featureType: OnboardingDialogFeatureType) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A later lookup in this process therefore already sees true.
        prefs.edit().putBoolean(featureType.key, true).apply()
    }
}
