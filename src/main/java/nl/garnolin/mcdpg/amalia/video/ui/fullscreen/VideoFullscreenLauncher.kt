/*
 * Builds a Compose launcher that opens the fullscreen video activity and calls onResult when the
 * user comes back. On Android 13 and later the activity result triggers onResult. Below that, the
 * result is ignored and an exit listener stored in the activity manager under playerKey triggers
 * it instead, so onResult fires by one path only.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey

@Composable
fun rememberVideoFullscreenLauncher(
  playerKey: AmaliaVideoPlayerKey,
  onResult: () -> Unit,
): ManagedActivityResultLauncher<VideoFullscreenArguments, Unit> {
  val coroutineScope = rememberCoroutineScope()

  // Below android 13 the result is delivered through the exit listener of the activity manager
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
    // Keyed on the remembered scope, so the listener is registered once on entering composition
    // and removed on leaving it.
    DisposableEffect(coroutineScope) {
      val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
      val activityManager = koin.get<VideoFullscreenActivityManager>()
      activityManager.setOnExitListener(playerKey) {
        // Launched in the composition's scope, so onResult is dropped if the composable leaves
        // before the delay ends.
        coroutineScope.launch {
          delay(100L)
          onResult()
        }
      }

      onDispose {
        activityManager.removeOnExitListener(playerKey)
      }
    }
  }

  val contract = object : ActivityResultContract<VideoFullscreenArguments, Unit>() {
    override fun createIntent(context: Context, input: VideoFullscreenArguments): Intent {
      return VideoFullscreenActivity.newIntent(context, input.config, input.playable, input.playerKey)
    }

    // Result code and data are ignored, so a cancelled activity also leads to onResult.
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
  }

  return rememberLauncherForActivityResult(contract = contract) {
    // Only deliver the result here on android 13 and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      onResult()
    }
  }
}
