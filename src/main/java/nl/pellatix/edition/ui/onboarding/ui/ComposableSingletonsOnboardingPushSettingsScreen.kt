/*
 * Holds fixed composable lambdas with no-op callbacks: a toolbar showing the large alternate logo,
 * and the push-settings onboarding content in its loading and no-connection error states.
 */
package nl.pellatix.edition.ui.onboarding.ui

import androidx.compose.runtime.Composable
import nl.pellatix.domain.base.GeneralDomainError
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.push.ui.sections.model.PushSectionsViewState
import nl.pellatix.ui.icon.DpgIcons

internal val lambda_1: @Composable () -> Unit = { Toolbar(ToolbarViewData(icon = ToolbarViewData.Content.Image(drawable = DpgIcons.logo.logoLargeDrawableAlt))) }

/**
 * Both state lambdas pass empty callbacks, so subscription changes and confirm do nothing here.
 */
internal val lambda_2: @Composable () -> Unit = {
        OnboardingPushSettingsScreenContent(
            state = PushSectionsViewState.Loading,
            onSubscriptionsChange = {},
            onConfirm = {},
        )
    }

internal val lambda_3: @Composable () -> Unit = {
        OnboardingPushSettingsScreenContent(
            state = PushSectionsViewState.Error(GeneralDomainError.NoConnection),
            onSubscriptionsChange = {},
            onConfirm = {},
        )
    }
