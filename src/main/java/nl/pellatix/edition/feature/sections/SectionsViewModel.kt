/*
 * Drives the sections menu. On creation it fetches sections once, and on success it fills both the
 * section tree and the featured list from that one result. The in-app review banner, when due,
 * goes ahead of the mapped featured items. An error changes only the section tree's state. The
 * toolbar follows the login state. Menu taps report to the tracking delegate and emit one-off
 * navigation events. Retry runs the same fetch again.
 */
package nl.pellatix.edition.feature.sections

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.feature.sections.mapper.FeaturedItemViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionHeaderViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionsViewDataMapper
import nl.pellatix.edition.feature.sections.model.FeaturedItem
import nl.pellatix.edition.feature.sections.model.FeaturedItemViewData
import nl.pellatix.edition.feature.sections.model.FeaturedSectionsViewState
import nl.pellatix.edition.feature.sections.model.SectionViewData
import nl.pellatix.edition.feature.sections.model.SectionsToolbarViewData
import nl.pellatix.edition.feature.sections.model.SectionsViewState
import nl.pellatix.edition.feature.sections.tracking.SectionsTrackingDelegate
import nl.pellatix.edition.foundation.coroutines.MutableSingleEventFlow
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.navigation.model.EditionNavigationArgs
import nl.pellatix.edition.navigation.model.GameOverlay
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.repositories.InAppReviewConfigRepository
import nl.pellatix.edition.review.ReviewBannerViewData
import nl.pellatix.edition.review.ReviewSource
import nl.pellatix.edition.sections.R
import nl.pellatix.edition.sections.domain.GetSectionsUseCase
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.ui.utils.toViewData

/**
 * The sections menu: the featured entries (with the in-app review banner first when it is due)
 * and the section tree, both from one request; taps become navigation events.
 */
@HiltViewModel
class SectionsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val getSections: GetSectionsUseCase,
    private val sectionsViewDataMapper: SectionsViewDataMapper,
    private val sectionHeaderViewDataMapper: SectionHeaderViewDataMapper,
    private val featuredItemViewDataMapper: FeaturedItemViewDataMapper,
    private val trackingDelegate: SectionsTrackingDelegate,
    observeIsLoggedInState: ObserveIsLoggedInStateUseCase,
) : ViewModel() {

    /**
     * The review configuration is taken from its own getInstance accessor with the application
     * context, not injected like the other dependencies.
     */
    private val inAppReviewConfigRepository = InAppReviewConfigRepository.getInstance(context)
    private val toolbarTitle = ResourceString(R.string.SectionList_header_rubrics)
    /**
     * The status bar colour is a light and dark pair, both neutral_100.
     */
    private val statusBarColor = RawColor(AppLightColors.neutral_100, AppDarkColors.neutral_100)

    /**
     * The initial value leaves isLoggedIn at its default of false. The guest profile action
     * therefore shows until the first login state arrives.
     */
    val toolBarViewData: StateFlow<SectionsToolbarViewData> = observeIsLoggedInState()
        .map { SectionsToolbarViewData(toolbarTitle, statusBarColor, isLoggedIn = it == LoggedInState.LOGGED_IN) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SectionsToolbarViewData(toolbarTitle, statusBarColor))

    private val _sectionsViewState = MutableStateFlow<SectionsViewState>(SectionsViewState.Loading)
    val sectionsViewState = _sectionsViewState.asStateFlow()

    /**
     * Featured entries start as Empty, so nothing shows there until a fetch succeeds with at least
     * one entry.
     */
    private val _featuredSectionsViewState = MutableStateFlow<FeaturedSectionsViewState>(FeaturedSectionsViewState.Empty)
    val featuredSectionsViewState = _featuredSectionsViewState.asStateFlow()

    private val _navigateEvent: MutableSingleEventFlow<NavigationEvent> = mutableSingleEventFlow()
    val navigateEvent: Flow<NavigationEvent> = _navigateEvent.asFlow()

    /**
     * The fetch starts as soon as the view model exists, before the screen calls anything.
     */
    init {
        fetchSections()
    }

    /**
     * Each call starts a new fetch, and nothing here cancels a fetch that is already running.
     */
    private fun fetchSections() = launch {
        // This is reset to Loading on every call, so a retry after an error shows loading again.
        _sectionsViewState.value = SectionsViewState.Loading
        // An error sets only the section tree's state. The featured state keeps its last value:
        // Empty on the first load, or the earlier list if a retry fails.
        when (val result = getSections()) {
            is ResultOf.Success -> {
                // The section tree is published before the review check, so it does not wait on
                // the featured list.
                _sectionsViewState.value = SectionsViewState.Success(sectionsViewDataMapper(result.value.sections))
                // The review configuration is asked again on each successful fetch, so a retry can
                // add or drop the banner.
                val reviewBanner = if (inAppReviewConfigRepository.shouldTriggerInAppReviewDialog()) {
                    listOf(
                        FeaturedItemViewData.InAppReview(
                            ReviewBannerViewData(
                                title = ResourceString(R.string.SectionList_review_title),
                                reviewButtonText = ResourceString(R.string.SectionList_review_button),
                                closeButtonText = ResourceString(R.string.SectionList_review_close),
                                source = ReviewSource.SectionsMenu,
                            ),
                        ),
                    )
                } else {
                    emptyList()
                }
                // The review banner always comes first, followed by the featured items in their
                // original order, minus those the mapper returns null for. With the banner due and
                // three items, one of an unknown type, the result is [InAppReview, item, item].
                val featured = reviewBanner + result.value.featured.mapNotNull { featuredItemViewDataMapper(it) }
                // With no banner and every item dropped, the state is Empty, so no featured header
                // is shown either.
                _featuredSectionsViewState.value = if (featured.isEmpty()) {
                    FeaturedSectionsViewState.Empty
                } else {
                    FeaturedSectionsViewState.Success(sectionHeaderViewDataMapper(R.string.SectionList_header_featured), featured)
                }
            }

            is ResultOf.Error -> _sectionsViewState.value = SectionsViewState.Error(result.error.toViewData())
        }
    }

    /**
     * Retry reloads both the section tree and the featured entries, since both come from the same
     * fetch.
     */
    fun onRetrySectionsAndFeatureSections() {
        fetchSections()
    }

    fun onScreenView() {
        trackingDelegate.trackSectionsScreenView()
    }

    fun onBackClick() {
        _navigateEvent.tryEmit(NavigationEvent.Back)
    }

    fun onAppSettingsClick() {
        _navigateEvent.tryEmit(NavigationEvent.Settings)
    }

    fun navigateToSection(section: SectionViewData) {
        trackingDelegate.trackSectionNavClick(section.title)
        // Uri.encode also escapes slashes, so the url travels as a single argument:
        // "/sections/sport" becomes "%2Fsections%2Fsport".
        _navigateEvent.tryEmit(NavigationEvent.FeedSection(Uri.encode(section.url), section.title))
    }

    /**
     * Web entries open their page in the app; the others open their tab or screen. [sectionTitle]
     * is the title of the puzzles page.
     */
    fun navigateToFeatureItem(item: FeaturedItem, title: String, sectionTitle: String) {
        // The tap is tracked with the entry's title before the event is chosen, for every entry
        // type.
        trackingDelegate.trackSectionNavClick(title)
        // The when has no else branch, so a new FeaturedItem type will not compile until it is
        // given a destination here. Puzzles passes sectionTitle as its "title" parameter, and
        // Edition opens with no id.
        val event = when (item) {
            is FeaturedItem.About -> NavigationEvent.Url(item.url)
            is FeaturedItem.Cooking -> NavigationEvent.Url(item.url)
            is FeaturedItem.Memorials -> NavigationEvent.Url(item.url)
            is FeaturedItem.Newsletters -> NavigationEvent.Url(item.url)
            is FeaturedItem.Video -> NavigationEvent.Url(item.url)
            is FeaturedItem.Bookmarks -> NavigationEvent.Bookmarks
            is FeaturedItem.Edition -> NavigationEvent.Edition(EditionNavigationArgs(id = null))
            is FeaturedItem.Puzzles -> NavigationEvent.Game(gameOverlay = GameOverlay.Home, params = mapOf("title" to sectionTitle))
        }
        _navigateEvent.tryEmit(event)
    }

    fun openReviewDialog(source: ReviewSource) {
        // The review is marked as shown before the dialog event is sent. The banner already in the
        // featured state is not removed here.
        inAppReviewConfigRepository.markShown()
        _navigateEvent.tryEmit(NavigationEvent.InAppReview)
    }
}
