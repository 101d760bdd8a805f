/*
 * Drives the classic paper edition screen. It watches the shared papers state and turns it into
 * numbered publication cards, each with a download indicator. On a card click it either navigates
 * to the paper or downloads it first. Papers state from the delegate flows through
 * observePapersViewState into _classicPaperViewState, while per-paper indicator states live in
 * _downloadIndicatorStates, keyed by classic paper id, and publicationCards combines the two. A
 * live paper not yet on disk needs large-file consent or a download, whose Job stays in
 * paperDownloadJobs until it finishes, fails or is cancelled.
 */
package nl.pellatix.edition.feature.edition.classicpaper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.q42.tolbaaken.Tolbaaken

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import nl.pellatix.domain.cnv.preferences.SetUserConsentForLargeFileDownloadUseCase
import nl.pellatix.domain.cnv.preferences.ShouldAskUserConsentForLargeFileDownloadUseCase
import nl.pellatix.domain.user.downloads.entity.LargeFileDownloadConsent
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.UpdateClassicPaperStorageUseCase
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperDownloadState
import nl.pellatix.edition.domaindata.edition.domain.usecase.ClassicPaperDownloadUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.IsClassicPaperDownloadedUseCase
import nl.pellatix.edition.feature.edition.classicpaper.card.DownloadIndicatorState
import nl.pellatix.edition.feature.edition.shared.PapersDelegate
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.feature.edition.shared.mapper.DownloadIndicatorViewDataMapper
import nl.pellatix.edition.feature.edition.shared.model.PaperViewData
import nl.pellatix.edition.feature.edition.tracking.EditionClassicPaperTrackingDelegate
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.navigation.model.NavigationEvent

@HiltViewModel
class EditionClassicPaperViewModel @Inject constructor(
    private val setUserConsentForLargeFileDownloadUseCase: SetUserConsentForLargeFileDownloadUseCase,
    private val shouldAskUserConsentForLargeFileDownloadUseCase: ShouldAskUserConsentForLargeFileDownloadUseCase,
    private val isClassicPaperDownloadedUseCase: IsClassicPaperDownloadedUseCase,
    private val classicPaperDownloadUseCase: ClassicPaperDownloadUseCase,
    private val updateClassicPaperStorageUseCase: UpdateClassicPaperStorageUseCase,
    private val downloadIndicatorViewDataMapper: DownloadIndicatorViewDataMapper,
    trackingDelegate: EditionClassicPaperTrackingDelegate,
    papersDelegate: PapersDelegateImpl
) : ViewModel(), PapersDelegate by papersDelegate, EditionClassicPaperTrackingDelegate by trackingDelegate {

    /**
     * Has no replay, so a navigation event emitted while nothing collects navigateEvent is dropped
     * rather than delivered later.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationEvent.ClassicPaper>()
    val navigateEvent: SharedFlow<NavigationEvent.ClassicPaper> = _navigationEvent.asSharedFlow()

    private val _classicPaperViewState = MutableStateFlow<PapersViewState>(PapersViewState.Loading)
    /**
     * Indicator state per classic paper id. The key is nullable because updateDownloadState
     * accepts a nullable id. Papers absent from the map show as Idle in the cards.
     */
    private val _downloadIndicatorStates =
        MutableStateFlow<Map<String?, DownloadIndicatorState>>(emptyMap())
    val downloadIndicatorStates = _downloadIndicatorStates.asStateFlow()

    /**
     * ShowDialog carries the tapped paper so the dialog's allow callbacks can hand it back to
     * handleDownload.
     */
    private val _largeFileDownloadPermissionState =
        MutableStateFlow<LargeFilePermissionState>(LargeFilePermissionState.Hide)
    val largeFileDownloadPermissionState = _largeFileDownloadPermissionState.asStateFlow()

    /**
     * An entry is added when a download starts and removed on Finished, Failed or cancellation.
     * Its presence alone counts as a download in progress.
     */
    private val paperDownloadJobs = mutableMapOf<String, Job>()

    /**
     * Recomputed whenever the view state or any indicator state changes, and Loading and Error
     * both give no cards. Eagerly starts collecting at construction, so the value is current
     * before the UI subscribes.
     */
    val publicationCards = combine(
        _classicPaperViewState,
        _downloadIndicatorStates
    ) { state, downloadStates ->
        when (state) {
            is PapersViewState.Loading -> emptyList()
            is PapersViewState.Error -> emptyList()
            is PapersViewState.Content -> mapToPublicationCards(state.paperPagerItems, downloadStates)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        observePapersViewState()
    }

    /**
     * Runs for a first click and again from both consent callbacks, so it rechecks consent each
     * time. A second click on a paper that is already downloading cancels that download and resets
     * its indicator instead of starting another.
     */
    private suspend fun handleDownload(livePaper: PaperViewData) {
        val classicPaperId = livePaper.classicPaperId

        // Empty ids are rejected here as well, though handleLiveContentClick only checks for null.
        if (classicPaperId.isNullOrEmpty()) {
            Tolbaaken.error { "Classic paper id is null on classic edition click" }
            return
        }

        if (isDownloadInProgress(classicPaperId)) {
            Tolbaaken.error { "Download already in progress for $classicPaperId" }
            cancelDownloadIfRunning(classicPaperId)
            return
        }

        val askUserConsentForLargeFileDownload =
            shouldAskUserConsentForLargeFileDownloadUseCase.invoke()

        if (!askUserConsentForLargeFileDownload) {
            // onStart shows a 0% indicator before the first state arrives. The flow runs in
            // viewModelScope, and its Job is kept so a later click or a new live papers list can
            // cancel it.
            val downloadJob = classicPaperDownloadUseCase(classicPaperId)
                .onStart { updateDownloadState(classicPaperId, DownloadIndicatorState.Downloading(0f)) }
                .onEach { state -> handleDownloadState(classicPaperId, livePaper, state) }
                .launchIn(viewModelScope)

            paperDownloadJobs[classicPaperId] = downloadJob
        } else {
            _largeFileDownloadPermissionState.emit(LargeFilePermissionState.ShowDialog(livePaper))
        }
    }

    /**
     * A live paper already on disk opens straight away; otherwise it takes the download path.
     */
    private suspend fun handleLiveContentClick(livePaper: PaperViewData.LiveContent) {
        val classicPaperId = livePaper.classicPaperId

        if (classicPaperId == null) {
            Tolbaaken.error { "Classic paper id is null on classic edition click" }
            return
        }

        val isDownloaded = isClassicPaperDownloadedUseCase(classicPaperId)

        if (isDownloaded) {
            openDownloadedEdition(livePaper)
        } else {
            handleDownload(livePaper)
        }
    }

    /**
     * Reached for local papers, for already downloaded live papers and for finished downloads.
     * Only a non-null id produces an event.
     */
    private suspend fun handleNavigation(livePaper: PaperViewData) {
        val classicPaperId = livePaper.classicPaperId
        if (classicPaperId == null) {
            Tolbaaken.error { "Classic paper id is null on classic edition click" }
            return
        }

        _navigationEvent.emit(
            NavigationEvent.ClassicPaper(classicPaperId, livePaper.dateFormatted)
        )
    }

    /**
     * Checks storage to choose between Downloaded and ReadyForDownload, overwriting whatever
     * indicator the id had.
     */
    private suspend fun setDownloadButtonState(classicPaperId: String?) {
        if (classicPaperId == null) {
            Tolbaaken.error { "Classic paper id is null on classic edition click" }
            return
        }

        val isDownloaded = isClassicPaperDownloadedUseCase(classicPaperId)
        if (isDownloaded) {
            updateDownloadState(classicPaperId, DownloadIndicatorState.Downloaded)
        } else {
            updateDownloadState(classicPaperId, DownloadIndicatorState.ReadyForDownload)
        }
    }

    private fun mapToPublicationCards(
        papers: List<PaperViewData>,
        downloadStates: Map<String?, DownloadIndicatorState>
    ): List<PapersViewState.PublicationCardViewData> {
        // Each card gets its 1-based position and the list size for the indicator mapper; with
        // three papers, the second card gets number 2 and total 3.
        return papers.mapIndexed { index, paper ->
            val totalCount = papers.size
            val number = index + 1
            val indicatorState = when (paper) {
                is PaperViewData.LiveContent -> {
                    // A live paper with no recorded state yet shows as Idle; local papers are on
                    // disk and always show as Downloaded.
                    downloadStates[paper.classicPaperId] ?: DownloadIndicatorState.Idle
                }
                is PaperViewData.LocalContent -> DownloadIndicatorState.Downloaded
            }
            PapersViewState.PublicationCardViewData(
                paper = paper,
                downloadIndicatorViewData = downloadIndicatorViewDataMapper.invoke(indicatorState, number, totalCount)
            )
        }
    }

    private fun observePapersViewState() = launch {
        // Only live and local content are forwarded. Any other state is ignored, so
        // _classicPaperViewState keeps its last value, which is Loading at first.
        papersViewState.collect { state ->
            when (state) {
                is PapersViewState.Content.LivePapers -> {
                    handleLivePapers(state)
                }
                is PapersViewState.Content.LocalPapers -> {
                    handleLocalPapers(state)
                }

                else -> {
                    //do nothing
                }
            }
        }
    }

    private suspend fun handleLivePapers(state: PapersViewState.Content.LivePapers) {
        // Each new live list cancels any running download for its papers, which sets
        // ReadyForDownload. The storage check then replaces that with Downloaded where the file
        // exists. Papers without an id are skipped and keep whatever state they had.
        for (livePaper in state.liveContentPaperViewData) {
            val classicPaperId = livePaper.classicPaperId
            if (classicPaperId == null) {
                continue
            } else {
                cancelDownloadIfRunning(classicPaperId)
                //Check if download has been completed for item
                setDownloadButtonState(classicPaperId)

            }
        }
        // Published only after the indicators are set, so the first cards built for this list
        // already carry them; onClassicPaperLoaded runs last.
        _classicPaperViewState.emit(state)
        onClassicPaperLoaded()
    }

    /**
     * Local papers need no indicator work because mapToPublicationCards always marks them
     * Downloaded.
     */
    private suspend fun handleLocalPapers(state: PapersViewState.Content.LocalPapers) {
        _classicPaperViewState.emit(state)
    }

    fun onClassicPaperClick(paperViewData: PaperViewData) = launch {
        when (paperViewData) {
            is PaperViewData.LocalContent -> handleNavigation(paperViewData)
            is PaperViewData.LiveContent -> handleLiveContentClick(paperViewData)
        }
    }

    /**
     * Marks the card Downloaded before navigating, so it matches the stored file even when no
     * download ran in this ViewModel.
     */
    private suspend fun openDownloadedEdition(livePaper: PaperViewData.LiveContent) {
        updateDownloadState(
            livePaper.classicPaperId,
            DownloadIndicatorState.Downloaded
        )
        handleNavigation(livePaper)
    }

    /**
     * Stores SKIP consent, then reruns handleDownload, which asks
     * shouldAskUserConsentForLargeFileDownloadUseCase again before starting.
     */
    fun onAllowAlwaysLargeFileDownload(paper: PaperViewData) = launch {
        setUserConsentForLargeFileDownloadUseCase.invoke(LargeFileDownloadConsent.SKIP)
        handleDownload(paper)
    }

    /**
     * Same path as allow-always, but stores SKIP_ONCE.
     */
    fun onAllowOnceLargeFileDownload(paper: PaperViewData) = launch {
        setUserConsentForLargeFileDownloadUseCase.invoke(LargeFileDownloadConsent.SKIP_ONCE)
        handleDownload(paper)
    }

    /**
     * Sets the value directly rather than emitting, since no coroutine is needed.
     */
    fun onDismissLargeFileDownloadDialog() {
        _largeFileDownloadPermissionState.value = LargeFilePermissionState.Hide
    }

    private fun isDownloadInProgress(paperId: String): Boolean {
        val currentState = _downloadIndicatorStates.value[paperId]
        // Either signal counts: the Downloading indicator set by onStart or a Job still held in
        // paperDownloadJobs.
        return currentState is DownloadIndicatorState.Downloading || paperDownloadJobs.containsKey(paperId)
    }

    private suspend fun handleDownloadState(
        paperId: String,
        paper: PaperViewData,
        state: ClassicPaperDownloadState
    ) {
        when (state) {
            is ClassicPaperDownloadState.Downloading -> updateDownloadState(
                paperId,
                DownloadIndicatorState.Downloading(state.progress)
            )

            // Unzipping is shown as a full bar, Downloading(1f).
            ClassicPaperDownloadState.Unzipping -> updateDownloadState(
                paperId,
                DownloadIndicatorState.Downloading(1f)
            )

            // The job entry is dropped and the indicator is Downloaded before navigation. A click
            // after that is therefore not taken as a running download.
            ClassicPaperDownloadState.Finished -> {
                updateClassicPaperStorageUseCase(paperId, paper.dateFormatted)
                updateDownloadState(paperId, DownloadIndicatorState.Downloaded)
                paperDownloadJobs.remove(paperId)
                handleNavigation(paper)
            }

            is ClassicPaperDownloadState.Failed -> {
                // A failed download returns the card to ReadyForDownload so it can be started
                // again.
                updateDownloadState(paperId, DownloadIndicatorState.ReadyForDownload)
                paperDownloadJobs.remove(paperId)
            }
        }
    }

    private fun updateDownloadState(
        paperId: String?,
        state: DownloadIndicatorState
    ) {
        // Leaves the map untouched when the id already holds an equal state. Otherwise it adds or
        // replaces that one entry: {a: Idle} plus (a, Downloaded) gives {a: Downloaded}.
        _downloadIndicatorStates.update { current ->
            if (current[paperId] == state) current else current + (paperId to state)
        }
    }

    /**
     * With no running job this only resets the indicator to ReadyForDownload.
     */
    private fun cancelDownloadIfRunning(paperId: String) {
        paperDownloadJobs[paperId]?.cancel()
        paperDownloadJobs.remove(paperId)
        updateDownloadState(paperId, DownloadIndicatorState.ReadyForDownload)
    }
}
