/*
 * Drives one feed screen. On creation it sets the tracking scope and loads the first page through
 * the given FeedSetupDelegate, publishing Loading, Success or Error in feedState. Refresh and
 * load-more reuse the same delegate: a refresh replaces the feed, and a load-more appends a page,
 * with loadingMoreSectionId blocking a second request. Clicks are tracked, mark the item read and
 * go out as NavigationEvents on navigateEvent. Derived flows give the toolbar's profile action and
 * the ad slot configuration of a sections feed.
 */
package nl.pellatix.edition.viewmodel.feed

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.component.model.SectionNavigation
import nl.pellatix.edition.feature.component.model.teasers.TeaserViewData
import nl.pellatix.edition.feed.models.HomeListFeedViewData
import nl.pellatix.edition.feed.models.HomeSectionFeedViewData
import nl.pellatix.edition.feed.tracking.FeedTrackingDelegate
import nl.pellatix.edition.feed.ui.FeedInteraction
import nl.pellatix.edition.feed.ui.appendResponse
import nl.pellatix.edition.feed.ui.view.teasers.FeedAdvertisementRefreshState
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.identity.domain.model.LoggedInState
import nl.pellatix.edition.identity.domain.usecase.ObserveIsLoggedInStateUseCase
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.GameOverlay
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.readhistory.ReadHistory

/**
 * A feed screen: loads the feed its [setup] names, pages and refreshes it, and turns clicks into
 * navigation, each tracked.
 */
@HiltViewModel(assistedFactory = FeedViewModel.Factory::class)
class FeedViewModel @AssistedInject constructor(
    @Assisted private val setup: FeedSetupDelegate,
    observeIsLoggedInStateUseCase: ObserveIsLoggedInStateUseCase,
    private val feedTrackingDelegate: FeedTrackingDelegate,
) : ViewModel() {

    /**
     * Starts as Loading, so a failed first page shows as Error, while a failure after a feed has
     * been shown keeps that feed.
     */
    private val _feedState = MutableStateFlow<FeedState>(FeedState.Loading)
    val feedState: StateFlow<FeedState> = _feedState.asStateFlow()

    /** No paywall configuration names a feed, so a feed asks for none. */
    val payWallState: StateFlow<PayWallState> = MutableStateFlow(PayWallState.None)

    /** Set to true when the feed fails because an app update is required. */
    val updateRequiredState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Any login state other than LOGGED_IN shows the guest profile action.
     */
    val toolbarProfile: Flow<ToolbarViewData.ToolbarAction.Profile> = observeIsLoggedInStateUseCase().map {
        if (it == LoggedInState.LOGGED_IN) {
            ToolbarViewData.ToolbarAction.Profile.ProfileUser
        } else {
            ToolbarViewData.ToolbarAction.Profile.ProfileGuest
        }
    }

    /** The ad slots of the sections feed shown, by slot name: each slot's configuration JSON. */
    val advertisementsSlotConfigFlow: Flow<Map<String, String>> = feedState.mapNotNull { state ->
        ((state as? FeedState.Success)?.feed as? HomeSectionFeedViewData)?.advertisementConfigJson?.let { json ->
            Json.parseToJsonElement(json).jsonObject.mapValues { (_, config) ->
                (config as? JsonPrimitive)?.takeIf { it.isString }?.content ?: config.toString()
            }
        }
    }

    /**
     * Navigation goes out as events, not as part of feedState, so a later state change never
     * repeats an earlier navigation.
     */
    private val _navigateEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent: Flow<NavigationEvent> = _navigateEvent.asFlow()

    /**
     * The tracking scope is set before the first load, so anything tracked for this feed uses the
     * setup's name and title.
     */
    init {
        feedTrackingDelegate.setTrackingScope(setup.trackingName, setup.trackingTitle)
        load()
    }

    /**
     * Loads the first page again; the feed shown stays while it loads, and stays when it fails.
     */
    fun refresh() {
        val current = _feedState.value
        if (current is FeedState.Success) {
            // A refresh already running is not started twice. While the state is Loading or Error
            // there is no flag to check, so load() runs again.
            if (current.isRefreshing) return
            // The current feed stays visible with isRefreshing set. load() clears the flag on
            // failure and replaces the whole state on success.
            _feedState.value = current.copy(isRefreshing = true)
        }
        load()
    }

    private fun load() {
        launch {
            // With no arguments the delegate loads the first page.
            when (val result = setup.load()) {
                is ResultOf.Success -> _feedState.value = FeedState.Success(result.value)
                is ResultOf.Error -> {
                    // Raises the flag in addition to the state change below; nothing here sets it
                    // back to false.
                    if (result.error == GeneralDomainError.UpdateRequired) updateRequiredState.value = true
                    // A feed already shown survives a failure with only isRefreshing cleared. From
                    // Loading or Error the state becomes Error. A success replaces the whole
                    // state, which also drops any loadingMoreSectionId.
                    _feedState.update {
                        if (it is FeedState.Success) it.copy(isRefreshing = false) else FeedState.Error(result.error)
                    }
                }
            }
        }
    }

    /**
     * Each interaction type goes to its own handler.
     */
    fun onInteraction(interaction: FeedInteraction) {
        when (interaction) {
            is FeedInteraction.ListItemClick -> onListItemClick(interaction.item)
            is FeedInteraction.TeaserClick -> onTeaserClick(interaction.teaser)
            is FeedInteraction.SectionClick -> onSectionClick(interaction.title, interaction.navigation)
            is FeedInteraction.LoadMore -> loadMore(interaction.sectionId)
        }
    }

    private fun onListItemClick(item: ListTeaserItemViewData) {
        // Tracking comes first, so an item with no destination is still tracked and marked read,
        // but emits nothing.
        feedTrackingDelegate.onTeaserClick(item.trackingData?.data.orEmpty())
        // Items excluded from read state are never marked read, even when their read history is
        // enabled.
        if (!item.excludeFromReadState) (item.readHistory as? TeaserReadHistory.Enabled)?.let { ReadHistory.markAsRead(it.identifier) }
        // Checked in order: game, then external URL, then article. An item with both a game id and
        // a URL opens the game.
        val event = when {
            item.gameId != null -> NavigationEvent.Game(GameOverlay.GameDetails(item.gameId.value))
            item.externalUrl != null -> NavigationEvent.Url(item.externalUrl)
            item.shortId != null -> NavigationEvent.Articles(ArticleDestination.Default(articleId = item.shortId))
            else -> return
        }
        _navigateEvent.tryEmit(event)
    }

    private fun onTeaserClick(teaser: TeaserViewData) {
        // Unlike list items, teasers have no exclusion from read state; every enabled history is
        // marked read.
        feedTrackingDelegate.onTeaserClick(teaser.trackingViewData?.data.orEmpty())
        (teaser.readHistory as? TeaserReadHistory.Enabled)?.let { ReadHistory.markAsRead(it.identifier) }
        // TeaserDestination.None returns before emitting, after tracking and marking read.
        val event = when (val destination = teaser.teaserDestination) {
            is TeaserDestination.Article -> NavigationEvent.Articles(ArticleDestination.Default(articleId = destination.shortId))
            is TeaserDestination.Url -> NavigationEvent.Url(destination.url)
            is TeaserDestination.Podcast -> NavigationEvent.Podcast(destination.podcastId)
            TeaserDestination.None -> return
        }
        _navigateEvent.tryEmit(event)
    }

    /**
     * Opens a section header's section: its overview page, or its own feed.
     */
    private fun onSectionClick(title: String, navigation: SectionNavigation?) {
        // The overview path is URI-encoded before it goes into the event, so "news/sport" becomes
        // "news%2Fsport".
        val event = when (navigation) {
            is SectionNavigation.Overview -> NavigationEvent.Overview(Uri.encode(navigation.overviewUrlPath), title)
            is SectionNavigation.Feed -> NavigationEvent.FeedSection(navigation.sectionId, title)
            // A header without navigation does nothing.
            null -> return
        }
        _navigateEvent.tryEmit(event)
    }

    /**
     * Appends the next page of a section, or of the list feed; one page loads at a time.
     */
    private fun loadMore(sectionId: String?) {
        // Only a feed that is shown can grow; during Loading or Error the request is dropped.
        val current = _feedState.value as? FeedState.Success ?: return
        // One page loads at a time across the whole feed, not per section. While any section is
        // loading, requests for every other section are dropped too.
        if (current.loadingMoreSectionId != null) return
        // A list feed ignores sectionId. A sections feed continues after the matching section's
        // last teaser; an unknown sectionId drops the request before anything is tracked.
        val lastTeaserNumber = when (val feed = current.feed) {
            is HomeListFeedViewData -> feed.listTeaser.lastTeaserNumber
            is HomeSectionFeedViewData -> feed.sections.firstOrNull { it.sectionId == sectionId }?.let { section ->
                feedTrackingDelegate.onMoreButtonClick(section.trackingViewData?.data.orEmpty())
                section.lastTeaserNumber
            } ?: return
        }
        // Set before launching, so a second call returns at the check above. A list feed passes a
        // null sectionId, which is stored as "" so the marker is still non-null.
        _feedState.value = current.copy(loadingMoreSectionId = sectionId.orEmpty())
        launch {
            // Asks for the page after the given teaser; a section showing teasers up to number 10
            // asks for what follows teaser 10.
            val result = setup.load(sectionId, lastTeaserNumber)
            // If a refresh has replaced the feed in the meantime, the identity check finds a
            // different feed object and the page is discarded, because it continued the old feed;
            // that refresh's new Success has no marker. A failed page leaves the feed unchanged
            // and only clears the marker, so another load-more can start.
            _feedState.update { state ->
                if (state !is FeedState.Success || state.feed !== current.feed) return@update state
                val appended = (result as? ResultOf.Success)?.value?.let { state.feed.appendResponse(it) }
                state.copy(feed = appended ?: state.feed, loadingMoreSectionId = null)
            }
        }
    }

    /**
     * Only Back and Search are handled here; every other toolbar navigation is ignored.
     */
    fun toolbarActionHandler(navigation: ToolbarViewData.ToolbarNavigation) {
        when (navigation) {
            ToolbarViewData.ToolbarNavigation.Back -> _navigateEvent.tryEmit(NavigationEvent.Back)
            ToolbarViewData.ToolbarNavigation.Search -> {
                feedTrackingDelegate.onSearchButtonClick()
                _navigateEvent.tryEmit(NavigationEvent.Search)
            }
            else -> Unit
        }
    }

    /**
     * The feed's ad tiles drop their cached ads the next time they show, so returning to the
     * feed brings new ads.
     */
    fun planAdRefreshOnReturning() {
        // The flag lives on a shared object, so it affects the ad tiles of every feed, not only
        // this screen's.
        FeedAdvertisementRefreshState.clearAdvertisementsTrigger = true
    }

    /**
     * Screen views are tracked only when the screen calls this; loading a feed tracks none.
     */
    fun trackScreenView() {
        feedTrackingDelegate.trackFeedScreenView()
    }

    /**
     * Hilt creates the view model through this factory so each screen can pass in its own
     * FeedSetupDelegate.
     */
    @AssistedFactory
    interface Factory {
        fun create(setup: FeedSetupDelegate): FeedViewModel
    }
}
