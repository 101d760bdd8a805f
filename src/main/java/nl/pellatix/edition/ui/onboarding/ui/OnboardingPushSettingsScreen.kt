/*
 * Shows the onboarding step where the user picks push notification categories and then continues.
 * The first composable collects the view model's push sections state and passes it, along with the
 * view model's interaction and screen-view handlers, to the content composable. The content
 * composable places the push settings above a continue button. It wraps each settings event in an
 * OnboardingPushSettingsInteraction before sending it back through one callback.
 */
package nl.pellatix.edition.ui.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.R
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.edition.push.ui.sections.view.PushSettings
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewmodel.onboarding.OnboardingPushSettingsInteraction
import nl.pellatix.edition.viewmodel.onboarding.OnboardingPushViewModel

/**
 * Stateful entry point: it reads from the view model and forwards to the stateless content below.
 */
@Composable
fun OnboardingPushSettingsScreen(
    viewModel: OnboardingPushViewModel,
) {
    // Lifecycle-aware collection stops reading the flow while the screen's lifecycle is below
    // STARTED, and each new state recomposes the content.
    val pushSectionsViewState by viewModel.pushSectionsViewState.collectAsStateWithLifecycle()
    OnboardingPushSettingsScreenContent(
        pushSectionsViewState = pushSectionsViewState,
        onInteraction = viewModel::onInteraction,
        trackPushScreenView = viewModel::onScreenView
    )
}

/**
 * Receives only plain state and lambdas, so it holds no reference to the view model.
 */
@Composable
fun OnboardingPushSettingsScreenContent(
    pushSectionsViewState: PushSectionsViewState,
    onInteraction: (OnboardingPushSettingsInteraction) -> Unit,
    trackPushScreenView: () -> Unit,
) {
    // The topBar lambda is empty, so no app bar is drawn, and systemBarsPadding keeps the content
    // clear of the status and navigation bars.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {}
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the settings all the column height the button does not use, which
            // keeps the button at the bottom.
            PushSettings(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .restrictedContentWidth(false),
                state = pushSectionsViewState,
                onCategoryCheckedChanged = {
                    onInteraction(OnboardingPushSettingsInteraction.OnCategoryCheckedChange(it))
                },
                onReturnFromNotificationSettings = {
                    onInteraction(OnboardingPushSettingsInteraction.OnReturnFromNotificationSettings)
                },
                onRetry = {
                    onInteraction(OnboardingPushSettingsInteraction.OnRetryClick)
                },
            )
            // Width is capped through restrictedContentWidth with a maxWidth of 343, and
            // Spacing.x200 adds vertical padding around the button.
            PrimaryButton(
                modifier = Modifier
                    .restrictedContentWidth(false, maxWidth = 343)
                    .padding(vertical = Spacing.x200),
                text = stringResource(R.string.Onboarding_loginintro_finished),
                onClick = {
                    // Continuing is ignored while the sections are still loading
                    if (pushSectionsViewState !is PushSectionsViewState.Loading) {
                        onInteraction(OnboardingPushSettingsInteraction.OnContinueClick)
                    }
                }
            )
        }
        // Passes the tracking callback to the shared handler, which decides when the screen view
        // is reported.
        ScreenViewTrackingHandler(trackPushScreenView)
    }
}
