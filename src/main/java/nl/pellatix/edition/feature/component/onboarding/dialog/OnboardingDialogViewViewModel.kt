/*
 * Drives the onboarding dialog for a given feature type through a single state flow that starts as
 * Idle. A fetch moves the state to Loading, then to Empty or to Shown with mapped view data.
 * Marking a feature as shown passes it to its use case and then moves the state to Hidden.
 * Screen-view tracking for each item goes straight to the tracking delegate and never touches the
 * state.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogFeatureType
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.GetOnboardingDialogItemsUseCase
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.MarkOnboardingFeatureAsShownUseCase
import nl.pellatix.edition.feature.component.onboarding.dialog.converter.OnboardingDialogViewDataMapper
import nl.pellatix.edition.feature.component.onboarding.dialog.model.OnboardingDialogItemViewData
import nl.pellatix.edition.feature.component.onboarding.dialog.tracking.OnboardingDialogTrackingDelegate
import nl.pellatix.edition.foundation.coroutines.launch

@HiltViewModel
class OnboardingDialogViewViewModel @Inject constructor(
    private val brand: DpgBrand,
    val getOnboardingDialogItemsUseCase: GetOnboardingDialogItemsUseCase,
    val markOnboardingFeatureAsShownUseCase: MarkOnboardingFeatureAsShownUseCase,
    val onboardingDialogViewDataMapper: OnboardingDialogViewDataMapper,
    private val onboardingDialogTrackingDelegate: OnboardingDialogTrackingDelegate,
) : ViewModel() {

    /**
     * Only this class writes the state; observers receive the read-only view exposed below.
     */
    private val _onboardingDialogState: MutableStateFlow<nl.pellatix.edition.feature.component.onboarding.dialog.OnboardingDialogViewState> =
        MutableStateFlow(OnboardingDialogViewState.Idle)

    val onboardingDialogState: StateFlow<nl.pellatix.edition.feature.component.onboarding.dialog.OnboardingDialogViewState> =
        _onboardingDialogState.asStateFlow()

    fun fetchOnboardingDialogScreensForFeature(
        featureType: OnboardingDialogFeatureType,
    ) {
        launch {
            _onboardingDialogState.emit(OnboardingDialogViewState.Loading)
            val items = getOnboardingDialogItemsUseCase(featureType)
            // An empty list from the use case yields Empty, so the mapper is never called with no
            // items; any non-empty list, for example two items, yields Shown holding the mapper's
            // result for that list.
            val nextState = when {
                items.isEmpty() -> OnboardingDialogViewState.Empty
                else -> OnboardingDialogViewState.Shown(
                    onboardingDialogViewDataMapper(items),
                )
            }
            _onboardingDialogState.emit(nextState)
        }
    }

    fun markOnboardingAsShown(featureType: OnboardingDialogFeatureType) {
        launch {
            markOnboardingFeatureAsShownUseCase(featureType)
            // Hidden is emitted only after the use case call has returned, so the dialog closes
            // after the feature has been passed to it.
            _onboardingDialogState.emit(OnboardingDialogViewState.Hidden)
        }
    }

    fun trackOnboardingItem(item: OnboardingDialogItemViewData) {
        // Items whose trackingInfo is null are skipped, so no screen view is sent for them.
        item.trackingInfo?.let { trackingInfo ->
            onboardingDialogTrackingDelegate.trackScreenView(trackingInfo)
        }
    }

}
