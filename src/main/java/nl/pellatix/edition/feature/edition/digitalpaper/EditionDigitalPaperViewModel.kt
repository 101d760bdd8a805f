/*
 * Shows the digital paper for whichever live paper is selected on the edition tab. It watches the
 * shared papers state and fetches each new digital paper id in turn. It then publishes Loading,
 * followed by either the mapped paper or Error, in digitalPaperViewState. Tracking calls such as
 * onDigitalPaperLoaded and onTeaserClick come from the delegated tracking interface. Whether the
 * push banner shows is taken from the banner repository, while its texts are fixed. Teaser taps
 * and the banner's settings button become events on the single-event navigation flow.
 */
package nl.pellatix.edition.feature.edition.digitalpaper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domaindata.edition.domain.repository.DigitalPaperRepository
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionPushBannerRepository
import nl.pellatix.edition.feature.component.TeaserInteraction
import nl.pellatix.edition.feature.edition.R
import nl.pellatix.edition.feature.edition.digitalpaper.model.DigitalPaperStateViewData
import nl.pellatix.edition.feature.edition.digitalpaper.mapper.DigitalPaperViewDataMapper
import nl.pellatix.edition.feature.edition.header.pushbanner.EditionPushBannerViewData
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feature.edition.shared.PapersViewState
import nl.pellatix.edition.feature.edition.tracking.EditionDigitalPaperTrackingDelegate
import nl.pellatix.edition.foundation.coroutines.asFlow
import nl.pellatix.edition.foundation.coroutines.launch
import nl.pellatix.edition.foundation.coroutines.mutableSingleEventFlow
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.ArticleSource
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The digital paper of the paper selected on the edition tab, fetched again when another live paper is selected, with
 * the banner that invites to switch on the edition's push messages.
 */
@HiltViewModel
class EditionDigitalPaperViewModel @Inject constructor(
    private val digitalPaperRepository: DigitalPaperRepository,
    private val editionPushBannerRepository: EditionPushBannerRepository,
    private val digitalPaperViewDataMapper: DigitalPaperViewDataMapper,
    trackingDelegate: EditionDigitalPaperTrackingDelegate,
    papersDelegate: PapersDelegateImpl,
) : ViewModel(), EditionDigitalPaperTrackingDelegate by trackingDelegate {

    /**
     * Navigation is sent as one-off events, separate from the state flows, and is read through
     * navigateEvent.
     */
    private val _navigationEvent = mutableSingleEventFlow<NavigationEvent>()
    val navigateEvent = _navigationEvent.asFlow()

    private val _digitalPaperViewState = MutableStateFlow<DigitalPaperStateViewData>(DigitalPaperStateViewData.Loading)
    val digitalPaperViewState: StateFlow<DigitalPaperStateViewData> = _digitalPaperViewState.asStateFlow()

    /**
     * Eagerly starts collecting as soon as the view model is created. Until the repository emits,
     * the value is false, so the banner starts hidden.
     */
    val shouldShowPushBannerState: StateFlow<Boolean> = editionPushBannerRepository.shouldShowPushBanner()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val pushBannerViewData = EditionPushBannerViewData(
        title = ResourceString(R.string.PaperLandingPage_digitalPaper_pushBanner_title),
        message = ResourceString(R.string.PaperLandingPage_digitalPaper_pushBanner_message),
        openSettingsText = ResourceString(R.string.PaperLandingPage_digitalPaper_pushBanner_button),
        closeText = ResourceString(R.string.PaperLandingPage_digitalPaper_pushBanner_close),
    )

    init {
        launch {
            // mapNotNull drops every state that is not LivePapers content, and also any that lacks
            // a digital paper id. distinctUntilChanged then skips repeats: the ids A, A, B, A
            // cause three fetches (A, B, A). Because collect waits for fetchDigitalPaper to
            // return, ids are handled one at a time and in order.
            papersDelegate.papersViewState
                .mapNotNull { (it as? PapersViewState.Content.LivePapers)?.paperViewData?.digitalPaperId }
                .distinctUntilChanged()
                .collect { fetchDigitalPaper(it) }
        }
    }

    private suspend fun fetchDigitalPaper(digitalPaperId: String) {
        // Loading is set first, so the previous paper is not shown while the next one is fetched.
        _digitalPaperViewState.value = DigitalPaperStateViewData.Loading
        _digitalPaperViewState.value = when (val result = digitalPaperRepository.getDigitalPaper(digitalPaperId)) {
            is ResultOf.Success -> DigitalPaperStateViewData.Success(digitalPaperViewDataMapper(result.value)).also {
                // The paper is reported to tracking only on success, and with the mapped view
                // data, not the domain model.
                onDigitalPaperLoaded(it.digitalPaper)
            }
            is ResultOf.Error -> DigitalPaperStateViewData.Error
        }
    }

    fun dismissPushInfoMessage() {
        // The dismissal is only stored in the repository. The banner hides only when
        // shouldShowPushBanner emits a new value into shouldShowPushBannerState.
        launch { editionPushBannerRepository.markDismissedByUser() }
    }

    fun onPushSettingsOpen() {
        _navigationEvent.tryEmit(NavigationEvent.PushSettings)
    }

    /** A teaser tile opens what it leads to; the section headers of the digital paper take no clicks. */
    fun onEditionInteraction(interaction: TeaserInteraction) {
        // Any interaction other than a teaser click returns here, with no tracking and no
        // navigation.
        val teaser = (interaction as? TeaserInteraction.TeaserClick)?.teaser ?: return
        // Tracking runs before the destination is checked, so a teaser whose destination is None
        // is still tracked. Its values are sent as strings.
        onTeaserClick(interaction.tracking.mapValues { it.value.toString() })
        val event = when (val destination = teaser.teaserDestination) {
            is TeaserDestination.Article -> NavigationEvent.Articles(ArticleDestination.Default(destination.shortId, ArticleSource.DIGITAL_PAPER))
            is TeaserDestination.Url -> NavigationEvent.Url(destination.url)
            is TeaserDestination.Podcast -> NavigationEvent.Podcast(destination.podcastId)
            // A teaser that leads nowhere sends no navigation event.
            TeaserDestination.None -> return
        }
        _navigationEvent.tryEmit(event)
    }
}
