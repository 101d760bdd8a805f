/*
 * Adapts the local source to the domain repository. Lookups pass the feature type through a
 * resolution step, then convert each stored DTO with the injected mapper, keeping the source's
 * order. Marking is forwarded unchanged.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.repository

import nl.pellatix.edition.domaindata.onboarding.dialog.data.converters.OnboardingDialogItemDtoMapper
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local.OnboardingDialogLocalSource
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItem
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.repository.OnboardingDialogRepository

internal class OnboardingDialogRepositoryImpl(
    private val onboardingDialogSource: OnboardingDialogLocalSource,
    private val onboardingDialogItemDtoMapper: OnboardingDialogItemDtoMapper) : OnboardingDialogRepository {
    override fun getOnboardingItemsForFeature(featureType: OnboardingDialogFeatureType): List<OnboardingDialogItem> {
        // An empty source result, such as for a feature already marked as shown, maps to an empty
        // list.
        return onboardingDialogSource.getOnboardingItemsForFeature(getResolvedFeatureType(featureType)).map {
            onboardingDialogItemDtoMapper.invoke(it)
        }
    }

    private fun getResolvedFeatureType(type: OnboardingDialogFeatureType): OnboardingDialogFeatureType {
        // Each type currently resolves to itself. Because this when is an expression, it must
        // cover every feature type, so adding a type requires a branch here.
        return when(type) {
            OnboardingDialogFeatureType.Edition -> OnboardingDialogFeatureType.Edition
            OnboardingDialogFeatureType.Undefined -> OnboardingDialogFeatureType.Undefined
        }

    }

    override fun markOnboardingFeatureAsShown(featureType: OnboardingDialogFeatureType) {
        onboardingDialogSource.markOnboardingFeatureAsShown(featureType)
    }
}
