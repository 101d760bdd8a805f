/*
 * Runs an article pager screen. It reads the selected article id, the source, and the optional
 * classic paper id and moment id from saved state, then builds the list of pages for that source
 * and publishes it through viewState, which starts in Loading. The image gallery and font scale
 * panels are separate state flows that UI interactions switch, and navigation requests go out as
 * single events. The article font scale is read as a lazily started state flow and written back
 * through a use case. Consent refresh on login changes runs as one collection at a time, bound to
 * the activity the caller passes.
 */
package nl.pellatix.edition.article.presentation

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.q42.tolbaaken.Tolbaaken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.article.domain.usecase.ObserveArticleFontScaleUseCase
import nl.pellatix.edition.article.domain.usecase.SetArticleFontScaleUseCase
import nl.pellatix.edition.article.model.ArticlePagerViewData
import nl.pellatix.edition.article.model.ArticlePagerViewState
import nl.pellatix.edition.article.model.getDefaultViewData
import nl.pellatix.edition.article.model.toClassicPaperViewData
import nl.pellatix.edition.article.model.ArticlePageIdentifier
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetClassicPaperArticleIdsUseCase
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.usecase.ObserveLoggedInStateChangeUseCase
import nl.pellatix.edition.image.gallery.model.ImageGalleryViewState
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

/**
 * Hilt supplies the use cases, and the SavedStateHandle carries the navigation arguments read
 * below.
 */
@HiltViewModel
class ArticlePagerViewModel @Inject constructor(
    private val consentManager: ConsentManager,
    private val getClassicPaperArticleIds: GetClassicPaperArticleIdsUseCase,
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val observeLoggedInStateChangeUseCase: ObserveLoggedInStateChangeUseCase,
    private val setArticleFontScaleUseCase: SetArticleFontScaleUseCase,
    observeArticleFontScaleUseCase: ObserveArticleFontScaleUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing selected id or source makes requireNotNull throw during construction, so the view
     * model is never created without them.
     */
    private val selectedArticleId: String = requireNotNull(savedStateHandle.get<String>("SELECTED_ARTICLE_ID"))
    private val articleSource: ArticleSource = requireNotNull(savedStateHandle.get<ArticleSource>("SOURCE"))
    /**
     * This may be null; a classic paper source with no id logs an error and leaves viewState in
     * Loading.
     */
    private val classicPaperId: String? = savedStateHandle.get<String>("CLASSIC_PAPER_ID")
    private val momentId: String? = savedStateHandle.get<String>("MOMENT_ID_EXTRA")

    /**
     * Only updateContent replaces Loading, so a path that returns before calling it keeps the
     * screen loading.
     */
    private val _viewState: MutableStateFlow<ArticlePagerViewState> =
        MutableStateFlow(ArticlePagerViewState.Loading)
    val viewState: StateFlow<ArticlePagerViewState> = _viewState.asStateFlow()

    private val _imageGalleryViewState = MutableStateFlow<ImageGalleryViewState>(
        ImageGalleryViewState.Hidden
    )
    val imageGalleryViewState: StateFlow<ImageGalleryViewState> = _imageGalleryViewState.asStateFlow()

    private val _fontScaleViewState = MutableStateFlow<FontScaleViewState>(FontScaleViewState.Hidden)
    val fontScaleViewState: StateFlow<FontScaleViewState> = _fontScaleViewState.asStateFlow()

    private val _navigateEvent = mutableSingleEventFlow<ArticleNavigateEvent>()
    val navigateEvent = _navigateEvent.asFlow()

    /**
     * Lazily starts collecting at the first subscriber and keeps collecting for the life of
     * viewModelScope; 1f is the value seen before the first emission.
     */
    val articleFontScale: StateFlow<Float> = observeArticleFontScaleUseCase()
        .stateIn(viewModelScope, SharingStarted.Lazily,1f)

    /**
     * This block must stay below the saved-state fields, because property initializers run in
     * declaration order and the pager setup reads those fields.
     */
    init {
        initializePagerContent()
    }

    private var consentJob: Job? = null

    fun isLoggedIn() = isLoggedInUseCase()

    fun refreshConsentOnAuthChanges(activity: Activity) = launch {
        // Each call replaces the previous collection. Every login state change refreshes consent with the
        // activity passed in.
        val job = currentCoroutineContext()[Job]
        // The takeIf check keeps a coroutine from cancelling itself if it were ever the stored
        // job.
        consentJob?.takeIf { it != job }?.cancel()
        consentJob = job
        observeLoggedInStateChangeUseCase().collect {
            consentManager.refreshConsent(activity)
        }
    }

    private fun initializePagerContent() = launch {
        // DIGITAL_PAPER and DEFAULT share one page builder; only CLASSIC_PAPER needs the paper's
        // full id list.
        when (articleSource) {
            ArticleSource.DIGITAL_PAPER, ArticleSource.DEFAULT -> initializeDefault()
            ArticleSource.CLASSIC_PAPER -> initializeClassicPaper()
        }
    }

    private suspend fun initializeClassicPaper() {
        // The local copy lets the null check smart-cast the nullable property.
        val classicPaperId = this.classicPaperId
        if (classicPaperId == null) {
            Tolbaaken.error("Trying to open classic paper pager while article ids are not available")
            return
        }
        val articleIds =
            getClassicPaperArticleIds(classicPaperId)
        // On success, every id in the paper becomes a page, so the user can swipe through the
        // whole paper from the selected article.
        val classicPaperPagerItems = when (articleIds) {
            is ResultOf.Success -> articleIds.value.toClassicPaperViewData(
                selectedArticleId,
                classicPaperId,
                articleSource
            )

            is ResultOf.Error -> {
                // A failed id lookup opens the selected article alone, so the pager still leaves
                // Loading.
                Tolbaaken.error("Trying to open classic paper pager while article ids are not available")
                listOf(selectedArticleId).toClassicPaperViewData(selectedArticleId, classicPaperId, articleSource)
            }
        }
        updateContent(classicPaperPagerItems)
    }

    private suspend fun initializeDefault() {
        updateContent(
            getDefaultViewData(
                selectedArticleId,
                articleSource,
                momentId
            )
        )
    }

    // The selected index is -1 when the selected article is not among the pages.
    private suspend fun updateContent(contentPages: List<ArticlePageIdentifier>) {
        // For example, pages with ids a, b and c and a selected id of b give selectedArticleIndex
        // 1.
        _viewState.emit(
            ArticlePagerViewState.Content(
                ArticlePagerViewData(
                    pages = contentPages,
                    selectedArticleIndex = contentPages.indexOfFirst { it.articleId == selectedArticleId }
                )
            )
        )
    }

    /**
     * The handler is not suspending, but it is dispatched inside a coroutine, so state changes
     * land asynchronously with respect to the caller.
     */
    fun onInteraction(interaction: ArticlePagerInteraction) {
        launch {
            onInteractionSuspend(
                interaction = interaction,
                viewModel = this@ArticlePagerViewModel
            )
        }
    }

    private fun onInteractionSuspend(interaction: ArticlePagerInteraction, viewModel: ArticlePagerViewModel) {
        when (interaction) {
            // Navigation uses tryEmit on the single-event flow, so this path never suspends.
            ArticlePagerInteraction.OnBackClick -> viewModel._navigateEvent.tryEmit(ArticleNavigateEvent.Close)
            ArticlePagerInteraction.OnUpdateAppButtonClick -> viewModel._navigateEvent.tryEmit(ArticleNavigateEvent.UpdateApp)
            ArticlePagerInteraction.OnOpenFontScaleView -> viewModel._fontScaleViewState.value = FontScaleViewState.Visible
            ArticlePagerInteraction.OnCloseFontScaleView -> viewModel._fontScaleViewState.value = FontScaleViewState.Hidden
            is ArticlePagerInteraction.OnImageClick -> viewModel._imageGalleryViewState.value = interaction.imageGalleryViewState
            ArticlePagerInteraction.OnCloseImageGalleryClick -> viewModel._imageGalleryViewState.value = ImageGalleryViewState.Hidden
        }
    }

    /**
     * The new scale reaches articleFontScale only through the flow from
     * observeArticleFontScaleUseCase, because nothing here sets that flow directly.
     */
    fun onFontArticleScaleUpdated(fontScale: Float) = launch {
        setArticleFontScaleUseCase(fontScale)
    }
}
