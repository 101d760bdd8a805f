/*
 * Drives the edition screen. The papers delegate's state is paired with a pay wall state, combined
 * with the stored toggle selection, and mapped into a screen view state that starts as Loading
 * with the toggle taken from the navigation arguments. Papers are fetched on creation and again on
 * each login state change, always for the same edition id from the saved state. Toggle clicks are
 * saved through a use case, and the new selection reaches the screen only when the toggle state
 * flow emits it.
 */
package nl.pellatix.edition.feature.edition.edition

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.model.mapToEditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetEditionToggleStateUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.SetPreferredEditionToggleStateUseCase
import nl.pellatix.edition.feature.edition.edition.mapper.EditionToolbarViewDataMapper
import nl.pellatix.edition.feature.edition.edition.mapper.EditionViewDataMapper
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.edition.model.EditionToolbarViewData
import nl.pellatix.edition.feature.edition.shared.PapersDelegate
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.navigation.model.EditionInitialToggleState
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase
import nl.pellatix.edition.ui.components.toggle.ToggleSelection

@HiltViewModel
class EditionViewModel @Inject constructor(
    private val editionToolbarViewDataMapper: EditionToolbarViewDataMapper,
    private val editionViewDataMapper: EditionViewDataMapper,
    private val payWallStateUseCase: GetPayWallStateUseCase,
    private val setPreferredEditionToggleStateUseCase: SetPreferredEditionToggleStateUseCase,
    getEditionToggleStateUseCase: GetEditionToggleStateUseCase,
    observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    observeLoggedInStateChangeUseCase: ObserveLoggedInStateChangeUseCase,
    papersDelegate: PapersDelegateImpl,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), PapersDelegate by papersDelegate {

    /**
     * Only onUpdateAppButtonClick emits into this, with tryEmit, so the click handler never
     * suspends.
     */
    private val _navigationEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent = _navigationEvent.asFlow()

    private val archiveItemsListState: StateFlow<PapersViewState> = papersDelegate.papersViewState

    // Only live papers need a pay wall check; everything else gets no pay wall
    private val selectedArchiveAndPayWallState: Flow<Pair<PapersViewState, PayWallState>> = archiveItemsListState
        .map { value ->
            when (value) {
                is PapersViewState.Content.LivePapers -> {
                    // Each new LivePapers emission triggers a fresh pay wall lookup for that
                    // paper's digital id, with the current dark mode setting passed along.
                    Pair(value,
                        payWallStateUseCase(
                            PayWallConfiguration.Edition(
                                value.paperViewData.digitalPaperId
                            ),
                            isDarkModeEnabled()
                        )
                    )
                }
                else -> {
                    Pair(value, PayWallState.None)
                }
            }
        }

    /**
     * Started eagerly, so the login state is observed from creation; until the first emission the
     * toolbar uses a default EditionToolbarViewData.
     */
    val toolbarViewData = observeIsLoggedInStateUseCase()
        .map { editionToolbarViewDataMapper(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, EditionToolbarViewData())

    /**
     * Null when the argument is absent; it is passed to fetchPapers as it is, on every fetch.
     */
    private val editionId: String? = savedStateHandle["editionId"]

    /**
     * Falls back to Classic when the argument is missing, and is used only for the Loading value
     * shown before the first combined emission.
     */
    private val initialToggleState = savedStateHandle.get<EditionInitialToggleState?>("editionInitToggle")
        ?.mapToEditionToggleSelection() ?: EditionToggleSelection.Classic

    /**
     * combine emits only after both the papers-with-pay-wall flow and the toggle flow have each
     * emitted once, so the screen stays Loading until then. After that, an emission from either
     * flow rebuilds the view state.
     */
    val viewState = combine(
        selectedArchiveAndPayWallState,
        getEditionToggleStateUseCase(),
        ::updateViewState
    ).stateIn(
        viewModelScope, SharingStarted.Eagerly,
        EditionScreenViewState.Loading(initialToggleState)
    )

    init {
        fetchArchiveItems()
        // Each login state change launches its own fetch for the same edition id, so the list
        // reflects content for the new login state.
        launch {
            observeLoggedInStateChangeUseCase().collect {
                fetchArchiveItems()
            }
        }
    }

    /**
     * Splits the pair so that the mapper receives the papers state and the pay wall state as
     * separate arguments, together with the toggle selection.
     */
    fun updateViewState(
        mobileEditionResultToPayWallState: Pair<PapersViewState, PayWallState>,
        toggleSelection: EditionToggleSelection
    ): EditionScreenViewState = editionViewDataMapper(
        payWallState = mobileEditionResultToPayWallState.second,
        viewState = mobileEditionResultToPayWallState.first,
        toggleSelection = toggleSelection
    )

    fun fetchArchiveItems() {
        launch {
            fetchPapers(editionId)
        }
    }

    fun onUpdateAppButtonClick() {
        _navigationEvent.tryEmit(NavigationEvent.UpdateApp)
    }

    /**
     * Nothing local changes here. The screen updates only once the saved preference comes back
     * through getEditionToggleStateUseCase in the viewState combine.
     */
    fun onToggleClick(toggleSelection: ToggleSelection){
        launch {
            setPreferredEditionToggleStateUseCase(
                editionToggleSelection = toggleSelection.toEditionToggleSelection()
            )
        }
    }

    /**
     * Only First maps to Classic; every other toggle value maps to Digital.
     */
    fun ToggleSelection.toEditionToggleSelection(): EditionToggleSelection =
        if (this == ToggleSelection.First) {
            EditionToggleSelection.Classic
        } else {
            EditionToggleSelection.Digital
        }

    companion object
}
