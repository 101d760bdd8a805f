/*
 * Drives the classic paper reader. Construction reads the paper id and date from the saved state
 * and starts tracking for that paper. It then loads the PDF's local uri into viewState and, after
 * that, the publication data that maps pages to articles. The screen sends toolbar taps to
 * handleToolbarAction and PDF events to handlePdfAction, which flip the overview flag, move the
 * current page (also saved as the last opened one) and emit navigation events. Page taps lead
 * somewhere only once publicationData has loaded.
 */
package nl.pellatix.edition.feature.classic.paper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaperPublicationData
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperPdfUriDataUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperPublicationDataUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.UpdateLastOpenedPdfUseCase
import nl.pellatix.edition.feature.classic.paper.tracking.ClassicPaperTrackingDelegate
import nl.pellatix.edition.feature.component.pdfviewer.presentation.model.PdfAction
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent

/**
 * The reader of one downloaded classic paper, whose id and date come with ClassicPaperActivity's
 * intent: its PDF, the page overview, page tracking and the last opened page, and a page tap that
 * opens the first article on that page.
 */
@HiltViewModel
class ClassicPaperViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getClassicPaperPdfUriData: GetClassicPaperPdfUriDataUseCase,
    private val getClassicPaperPublicationData: GetClassicPaperPublicationDataUseCase,
    private val updateLastOpenedPdf: UpdateLastOpenedPdfUseCase,
    private val trackingDelegate: ClassicPaperTrackingDelegate,
) : ViewModel() {

    /**
     * A missing extra gives an empty id, which is passed on as is to tracking and the use cases.
     */
    private val classicPaperId: String = savedStateHandle["EXTRA_CLASSIC_PAPER_ID"] ?: ""
    /**
     * The date is also the toolbar title, which is empty when the extra is missing.
     */
    private val classicPaperDate: String = savedStateHandle["EXTRA_CLASSIC_PAPER_DATE"] ?: ""

    /**
     * Stays Loading until the PDF use case returns.
     */
    private val _viewState = MutableStateFlow<ClassicPaperViewState>(ClassicPaperViewState.Loading)
    val viewState: StateFlow<ClassicPaperViewState> = _viewState.asStateFlow()

    /**
     * Starts hidden; the Overview action toggles it and choosing a page in the overview closes it.
     */
    private val _isOverviewVisible = MutableStateFlow(false)
    val isOverviewVisible: StateFlow<Boolean> = _isOverviewVisible.asStateFlow()

    /**
     * The toolbar never changes, so a fixed flow is exposed read-only.
     */
    val toolbarViewData: StateFlow<ToolbarViewData> = MutableStateFlow(
        ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
            content = ToolbarViewData.Content.Title(classicPaperDate),
            actions = ToolbarViewData.Actions.Icons(listOf(ToolbarViewData.ToolbarAction.Overview)),
        ),
    ).asStateFlow()

    /**
     * One-off navigation: settings from the profile action, and an article from a page tap.
     */
    private val _navigationEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent = _navigationEvent.asFlow()

    /**
     * Null until the publication data loads, and it stays null if that call fails; page taps then
     * do nothing.
     */
    private var publicationData: ClassicPaperPublicationData? = null
    /**
     * Zero-based index of the page last reported by PageChanged; starts at the first page.
     */
    private var currentPage = 0

    init {
        // Sets up the tracking scope for this paper before any page event can be tracked.
        trackingDelegate.onClassicPaperLoaded(classicPaperId, classicPaperDate)
        launch {
            // Both calls run in order in one coroutine, so the PDF can show before the publication
            // data is asked for. An error is shown by its toString.
            _viewState.value = when (val result = getClassicPaperPdfUriData(classicPaperId)) {
                is ResultOf.Success -> ClassicPaperViewState.Success(result.value)
                is ResultOf.Error -> ClassicPaperViewState.Error(result.error.toString())
            }
            // A non-success result leaves publicationData null and does not change viewState.
            publicationData = (getClassicPaperPublicationData(classicPaperId) as? ResultOf.Success)?.value
        }
    }

    fun trackScreenView() {
        // Tracks page 0 on the first show, or the page last reported by PageChanged when called
        // again.
        trackingDelegate.trackPageLoadedEvent(currentPage)
    }

    /** The overview action opens or closes the page overview; the profile action opens the settings. */
    fun handleToolbarAction(action: ToolbarViewData.ToolbarAction) {
        // Actions other than Overview and Profile are ignored.
        when (action) {
            ToolbarViewData.ToolbarAction.Overview -> {
                // The first tap opens the overview and tracks it; the next one closes it without
                // tracking.
                _isOverviewVisible.value = !_isOverviewVisible.value
                if (_isOverviewVisible.value) trackingDelegate.trackOverviewEvent()
            }
            is ToolbarViewData.ToolbarAction.Profile -> _navigationEvent.tryEmit(NavigationEvent.Settings)
            else -> Unit
        }
    }

    fun handlePdfAction(action: PdfAction) {
        // PageClicked opens the first hit box on the tapped page as a classic paper article. An
        // index out of range, a page with no hit boxes or publication data that has not loaded
        // emits nothing.
        when (action) {
            is PdfAction.PageChanged -> {
                // The page the reader opens on is counted by trackScreenView, so only a move to
                // another page is tracked here.
                if (action.pageIndex != currentPage) trackingDelegate.trackPageLoadedEvent(action.pageIndex)
                // Every PageChanged, even to the same page, stores the page and saves it as last
                // opened. For example, moving from page 0 to 3 tracks page 3 and saves 3, while a
                // repeated PageChanged(3) tracks nothing but saves 3 again.
                currentPage = action.pageIndex
                launch { updateLastOpenedPdf(action.pageIndex, classicPaperId) }
            }
            is PdfAction.OverviewPageSelected -> _isOverviewVisible.value = false
            is PdfAction.PageClicked -> publicationData?.pages?.getOrNull(action.pageIndex)
                ?.hitBoxLayers?.firstOrNull()
                ?.let { article ->
                    _navigationEvent.tryEmit(
                        NavigationEvent.Articles(ArticleDestination.ClassicPaper(article.id, classicPaperId)),
                    )
                }
        }
    }
}
