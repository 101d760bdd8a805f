/*
 * Shows the bookmark onboarding overlay over an article when the state is Shown; when the state is
 * Hidden it only sets the system bars to the primary background colour. When the overlay is shown,
 * it reports the display once to the listener, darkens the system bars, and sends login and close
 * taps from the onboarding screen back to the listener as interactions.
 */
package nl.pellatix.edition.article.presentation.ui.onboarding

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nl.pellatix.edition.bookmark.onboarding.BookmarkOnboardingScreen
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingInteraction
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingListener
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingState
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ApplySystemBarColors

@Composable
internal fun ArticleBookmarkOnboardingScreen(
    viewState: BookmarkOnboardingState,
    listener: BookmarkOnboardingListener,
) {
    // Each branch sets the bar colours itself, so moving from Shown to Hidden restores the theme
    // colours on the next composition.
    when (viewState) {
        is BookmarkOnboardingState.Hidden -> {
            ApplySystemBarColors(
                statusBarColor = AppTheme.colors.backgroundPrimary,
                navigationBarColor = AppTheme.colors.backgroundPrimary,
                darkMode = AppTheme.darkMode,
            )
        }
        is BookmarkOnboardingState.Shown -> {
            // Keyed on Unit, so Shown is reported once each time this branch enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                listener.onBookmarkOnboardingInteraction(BookmarkOnboardingInteraction.Shown)
            }
            // Both bars are black at 75% opacity, and darkMode is true whatever the app theme is.
            ApplySystemBarColors(
                statusBarColor = Color.Black.copy(alpha = 0.75f),
                navigationBarColor = Color.Black.copy(alpha = 0.75f),
                darkMode = true,
            )
            BookmarkOnboardingScreen(
                isLoggedIn = viewState.isLoggedIn,
                dialogBadge = {
                    // Translucent backdrop only on Android versions before 12
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        // Fills the badge slot with the primary background colour at 85% opacity.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(AppTheme.colors.backgroundPrimary.copy(alpha = 0.85f)),
                        )
                    }
                },
                onLoginClick = {
                    listener.onBookmarkOnboardingInteraction(
                        BookmarkOnboardingInteraction.LoginClick,
                    )
                },
                onCloseClick = {
                    listener.onBookmarkOnboardingInteraction(
                        BookmarkOnboardingInteraction.CloseClick,
                    )
                },
            )
        }
    }
}
