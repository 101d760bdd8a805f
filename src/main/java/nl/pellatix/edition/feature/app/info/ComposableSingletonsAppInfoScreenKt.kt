/*
 * Holds reusable composable lambdas for the app info screen. One switches between user info and a
 * loading indicator based on the screen state, and the other draws a copy icon.
 */
package nl.pellatix.edition.feature.app.info

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.ui.widget.genericviews.GenericViews

@Suppress("ktlint")
internal object ComposableSingletonsAppInfoScreenKt {
  // Shows the user info once loaded, a loading indicator otherwise
  internal val lambda_1: @Composable (AppInfoScreenState) -> Unit = { state ->
    when (state) {
      is AppInfoScreenState.Success -> UserInfo(state)
      is AppInfoScreenState.Loading -> GenericViews.LoadingState()
    }
  }

  /**
   * Copy icon with a null content description, so accessibility services skip it. It is tinted
   * with the theme's primary foreground colour.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_content_copy_24),
        contentDescription = null,
        tint = AppTheme.colors.foregroundPrimary,
    )
  }
}
