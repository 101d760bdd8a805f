/*
 * Loads the papers for the edition screens into one state flow and lets callers change which live
 * paper is selected. fetchPapers emits Loading, maps the archive papers, picks a selection and
 * builds its pager items. When the connection is missing, it falls back to locally stored classic
 * papers. setSelectedPaper reuses the live list already held in the state, so it has effect only
 * after a successful fetchPapers.
 */
package nl.pellatix.edition.feature.edition.shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalClassicPaperUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalPublicationsIdsUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetArchivePapersUseCase
import nl.pellatix.edition.feature.edition.shared.PapersViewState.Content
import nl.pellatix.edition.feature.edition.shared.PapersViewState.Error
import nl.pellatix.edition.feature.edition.shared.PapersViewState.Loading
import nl.pellatix.edition.feature.edition.shared.mapper.LivePaperViewDataMapper
import nl.pellatix.edition.feature.edition.shared.mapper.LocalPaperViewDataMapper
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.feature.edition.shared.model.paperId

class PapersDelegateImpl(
    private val getArchivePapers: GetArchivePapersUseCase,
    private val getLocalClassicPaper: GetLocalClassicPaperUseCase,
    private val getStoredClassicPaperId: GetLocalPublicationsIdsUseCase,
    private val livePapersViewDataMapper: LivePaperViewDataMapper,
    private val localPaperViewDataMapper: LocalPaperViewDataMapper,
) : PapersDelegate {

    /**
     * Starts as Loading, and only this class writes it; callers read it through the read-only
     * papersViewState.
     */
    private val _papersViewState: MutableStateFlow<PapersViewState> =
        MutableStateFlow(PapersViewState.Loading)
    override val papersViewState = _papersViewState.asStateFlow()

    override suspend fun setSelectedPaper(paperId: String?) {
        val currentState = _papersViewState.value
        // Loading, Error and local-paper states are left unchanged, since only the live state
        // holds the full list to choose from.
        if (currentState is Content.LivePapers) {
            val selectedPaper =
                getSelectedArchiveItem(paperId, currentState.liveContentPaperViewData)
            // Pager items are the live papers that share the selected paper's digitalPaperId, the
            // selected paper included.
            val newAvailableEditions = currentState.liveContentPaperViewData
                .filter { it.digitalPaperId == selectedPaper.digitalPaperId }
            _papersViewState.emit(
                currentState.copy(
                    paperPagerItems = newAvailableEditions,
                    paperViewData = selectedPaper
                )
            )
        }
    }

    override suspend fun fetchPapers(selectedArchiveItemId: String?) {
        // Emitted first so observers show loading while the archive request runs.
        _papersViewState.emit(Loading)
        val newState = when (val result = getArchivePapers()) {
            is ResultOf.Success -> {
                val mappedPapers = result.value.map { livePapersViewDataMapper(it) }
                val selectedArchiveItem = getSelectedArchiveItem(selectedArchiveItemId, mappedPapers)
                val availableEditions = mappedPapers
                    .filter { it.digitalPaperId == selectedArchiveItem.digitalPaperId }
                Content.LivePapers(
                    liveContentPaperViewData = mappedPapers,
                    paperPagerItems = availableEditions,
                    paperViewData = selectedArchiveItem
                )
            }

            is ResultOf.Error -> handleFetchPapersError(result.error)
        }
        _papersViewState.emit(newState)
    }

    private fun getSelectedArchiveItem(
        selectedArchiveItemId: String?,
        papers: List<PaperViewData.LiveContent>
    ): PaperViewData.LiveContent {
        // Falls back to the first paper when the id is null or matches nothing, so with ids a and
        // b and c requested, a is selected.
        return papers.firstOrNull() { it.paperId() == selectedArchiveItemId } ?: papers.first()
    }

    private suspend fun handleFetchPapersError(e: DomainError): PapersViewState =
        if (e is GeneralDomainError.NoConnection) {
            handleNoConnection()
        } else {
            Error(e)
        }

    // Offline fallback: show the locally stored classic papers, if any.
    private suspend fun handleNoConnection(): PapersViewState {
        val paperIds = getStoredClassicPaperId()
        // No stored ids gives Error(Other), while stored ids that all fail to load give
        // Error(NoConnection).
        if (paperIds.isEmpty()) return Error(GeneralDomainError.Other)
        // Papers that fail to load are dropped, so three ids with one failure yield two papers,
        // and the first of those is selected.
        val papers = paperIds.mapNotNull {
            when (val result = getLocalClassicPaper(it)) {
                is ResultOf.Success -> localPaperViewDataMapper(result.value)
                is ResultOf.Error -> null
            }
        }
        return if (papers.isNotEmpty()) {
            Content.LocalPapers(papers, papers.first())
        } else {
            Error(GeneralDomainError.NoConnection)
        }
    }

}
