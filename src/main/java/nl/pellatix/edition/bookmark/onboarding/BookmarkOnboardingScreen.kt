/*
 * Shows a full-screen bookmark onboarding overlay that fades in over a dimmed badge and offers
 * login or close actions. BookmarkOnboardingScreen builds the animated backdrop and dismissal
 * handling, then hands the same callbacks down to OnboardingContent and on to OnboardingButtons.
 * No state is shared beyond the callbacks and the isLoggedIn flag, which is read only when the
 * buttons are built. Every close path (system back, a tap on the backdrop, or a close button)
 * calls the same onCloseClick, so the caller decides what dismissal does.
 */
package nl.pellatix.edition.bookmark.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.bookmark.onboarding.styles.BookmarkOnboardingStyles
import nl.pellatix.edition.feature.bookmark.R
import nl.pellatix.edition.feature.component.style.markdown
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.button.SecondaryButton
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.ui.compose.decoration.circularReveal

/**
 * Holds no visibility state of its own: it assumes it is shown only while the caller wants the
 * overlay, and it relies on onCloseClick to remove it from composition.
 */
@Composable
fun BookmarkOnboardingScreen(
    isLoggedIn: Boolean,
    dialogBadge: @Composable () -> Unit,
    onLoginClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // This offset is never reassigned here, so the circular reveal always starts from the same
    // anchor, given to circularReveal together with a 300 ms duration.
    val selectableAnchorOffset by remember { mutableStateOf(Offset(0.85f, 0.08f)) }

    // Sends the system back gesture to the same close callback as a tap, so back dismisses the
    // overlay rather than leaving the screen beneath it.
    BackHandler {
        onCloseClick()
    }

    // Any tap that no button consumes reaches this clickable, including taps on the plain texts,
    // and closes the overlay; a null indication means no ripple is drawn across the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onCloseClick() }
            .circularReveal(true, selectableAnchorOffset, 300),
    ) {
        // The visible state starts false and targets true, so only the 300 ms fade-in runs, at the
        // same time as the 300 ms circular reveal.
        AnimatedVisibility(
            visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300)),
        ) {
            // The scrim is declared after dialogBadge, so it is drawn on top and darkens the
            // badge; swapping the two would leave the badge undimmed.
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                dialogBadge()

                // Dark scrim over the blurred background
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.75f)),
                )
            }

            // Declared after the backdrop Box, so the texts and buttons are drawn above the scrim
            // and fade in together with it.
            OnboardingContent(
                isLoggedIn = isLoggedIn,
                onLoginClick = onLoginClick,
                onCloseClick = onCloseClick
            )
        }
    }
}

/**
 * Lays out the icon and the three texts, then the buttons, in one padded column that starts below
 * the status bar.
 */
@Composable
fun OnboardingContent(
    isLoggedIn: Boolean,
    onLoginClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this Box all height the buttons leave free, which centres the text
        // block vertically in that space and pushes the buttons to the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BookmarkingIcon()

                // The header string goes through labelTextModifier before markdown conversion, so
                // any formatting it adds is applied before styling.
                Text(
                    text = BookmarkOnboardingStyles.labelTextModifier(
                        stringResource(R.string.Bookmarks_onboarding_header)
                    ).markdown(),
                    style = BookmarkOnboardingStyles.labelTextStyle,
                    color = BookmarkOnboardingStyles.textColorOnScrim,
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                Text(
                    text = stringResource(R.string.Bookmarks_onboarding_title),
                    style = BookmarkOnboardingStyles.titleTextStyle,
                    color = BookmarkOnboardingStyles.textColorOnScrim,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                Text(
                    text = stringResource(R.string.Bookmarks_onboarding_subtitle),
                    style = BookmarkOnboardingStyles.descriptionTextStyle,
                    color = BookmarkOnboardingStyles.textColorOnScrim,
                    textAlign = TextAlign.Center
                )
            }
        }

        OnboardingButtons(
            isLoggedIn = isLoggedIn,
            onLoginClick = onLoginClick,
            onCloseClick = onCloseClick
        )
    }
}

/**
 * Picks the button set from isLoggedIn; both close buttons call the same onCloseClick that the
 * backdrop uses.
 */
@Composable
fun OnboardingButtons(
    isLoggedIn: Boolean,
    onLoginClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = 64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When logged out, the full-width primary button is login and close is a secondary button
        // below it, 16 dp apart. When logged in, only close is shown, promoted to a full-width
        // primary button.
        if (!isLoggedIn) {
            PrimaryButton(
                modifier = Modifier
                    .restrictedContentWidth(false)
                    .fillMaxWidth(),
                text = stringResource(R.string.Bookmarks_onboarding_loginButtonTitle),
                onClick = onLoginClick,
            )

            SecondaryButton(
                modifier = Modifier.restrictedContentWidth(false),
                text = stringResource(R.string.Bookmarks_onboarding_closeButtonTitle),
                onClick = onCloseClick
            )
        } else {
            PrimaryButton(
                modifier = Modifier
                    .restrictedContentWidth(false)
                    .fillMaxWidth(),
                text = stringResource(R.string.Bookmarks_onboarding_closeButtonTitle),
                onClick = onCloseClick,
            )
        }
    }
}
