/*
 * Lays out the live edition screen as a column, with a header carrying the edition toggle and
 * paper selector above a body that crossfades according to the toggle selection. Classic shows the
 * classic paper only when one is available and a banner otherwise. DigitalOnly always shows the
 * banner, and Digital shows the digital paper. A launched effect watches the same view state and
 * switches the toggle to its second option after three seconds when no classic paper is available.
 */
package nl.pellatix.edition.feature.edition.edition

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import kotlinx.coroutines.delay
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.feature.edition.classicpaper.EditionClassicPaperScreen
import nl.pellatix.edition.feature.edition.digitalpaper.EditionDigitalPaperScreen
import nl.pellatix.edition.feature.edition.edition.model.EditionScreenViewState
import nl.pellatix.edition.feature.edition.header.EditionLiveHeader
import nl.pellatix.edition.feature.edition.noclassicpaperbanner.NoClassicPaperBannerScreen
import nl.pellatix.edition.feature.edition.shared.model.isClassicPaperAvailable
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.ui.components.toggle.ToggleSelection

@Composable
fun EditionLiveContentContainer(
    editionScreenViewState: EditionScreenViewState.Content.LiveScreenViewData,
    onToggleSelectionChange: (ToggleSelection) -> Unit,
    onPaperSelectorClick: () -> Unit,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onClassicPaperClick: (NavigationEvent.ClassicPaper) -> Unit,
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        EditionLiveHeader(
            viewData = editionScreenViewState.headerViewData,
            onToggleSelectionChange = onToggleSelectionChange,
            onPaperSelectorClick = onPaperSelectorClick,
        )

        // The fade is keyed on the whole view state, so any new state value starts a 300 ms fade,
        // not only a change of toggle.
        Crossfade(
            targetState = editionScreenViewState,
            animationSpec = tween(300),
        ) { state ->
            when (state.editionToggleSelection) {
                EditionToggleSelection.Classic -> {
                    // The check reads the state handed to this crossfade slot, so content that is
                    // fading out keeps the availability it was drawn with.
                    if (state.paperViewData.isClassicPaperAvailable) {
                        EditionClassicPaperScreen(onNavigationEvent = { event -> onClassicPaperClick(event) })
                    } else {
                        NoClassicPaperBannerScreen()
                    }
                }

                EditionToggleSelection.DigitalOnly -> {
                    NoClassicPaperBannerScreen()
                }

                EditionToggleSelection.Digital -> {
                    EditionDigitalPaperScreen(
                        onNavigationEvent = onNavigationEvent,
                    )
                }
            }
        }
    }

    // Without a classic paper, move to the second toggle option after a short delay.
    LaunchedEffect(key1 = editionScreenViewState) {
        // Because the effect is keyed on the view state, a new state cancels a pending wait and
        // starts it again from zero. When a classic paper exists, the effect does nothing.
        if (!editionScreenViewState.paperViewData.isClassicPaperAvailable) {
            delay(3000)
            onToggleSelectionChange(ToggleSelection.Second)
        }
    }
}
