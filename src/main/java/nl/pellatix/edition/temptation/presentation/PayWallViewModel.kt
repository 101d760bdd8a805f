/*
 * Turns the podcast id in the saved state into the paywall screen's view state. The state starts
 * as Loading, and a coroutine started at construction replaces it once, with Available or None.
 * Collectors of viewState always see Loading first, then exactly one final state.
 */
package nl.pellatix.edition.temptation.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase

/**
 * Loads the paywalls of the content that [PayWallActivity] was opened for.
 */
@HiltViewModel
class PayWallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getPayWallStateUseCase: GetPayWallStateUseCase,
) : ViewModel() {
    /**
     * Writable only here; viewState exposes the same flow read-only.
     */
    private val _viewState = MutableStateFlow<PayWallViewState>(PayWallViewState.Loading)
    val viewState = _viewState.asStateFlow()

    init {
        // Read under EXTRA_PODCAST_MCID; null when whoever opened the screen did not set it.
        val mcid: String? = savedStateHandle[EXTRA_PODCAST_MCID]
        // Runs in viewModelScope, so it is cancelled with the view model, and the use case is
        // asked only once per view model.
        viewModelScope.launch {
            // Without an id there is nothing to load, so the state becomes None without calling
            // the use case.
            _viewState.value = if (mcid == null) {
                PayWallViewState.None
            } else {
                // The dark-mode setting is read once here; a later theme change does not reload
                // the paywalls.
                when (val state = getPayWallStateUseCase(PayWallConfiguration.Podcast(mcid), isDarkModeEnabled())) {
                    is PayWallState.Available -> PayWallViewState.Available(state.payWalls)
                    PayWallState.None -> PayWallViewState.None
                }
            }
        }
    }

    companion object {
        const val EXTRA_PODCAST_MCID = "podcastMcid"
    }
}
