/*
 * Shows one video in a fullscreen activity, hiding system UI and keeping the screen on while the
 * activity lives. Callers build the launch intent with newIntent, which stores the config,
 * playable and player key under the same string keys that the args properties name. The Compose
 * tree wraps the fullscreen content in device-info, theme, picture-in-picture, skin and feature
 * providers. Both the close-PiP and exit-fullscreen callbacks route to exitActivity, which tells
 * the injected manager about the exit before finishing.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.common.model.AmaliaVideoConfig
import nl.garnolin.mcdpg.amalia.video.ui.common.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.ui.pip.PictureInPictureHost
import nl.garnolin.mcdpg.amalia.video.ui.provider.VideoFeatureProvider
import nl.garnolin.mcdpg.amalia.video.ui.theme.VideoThemeProvider
import org.koin.core.component.inject

internal class VideoFullscreenActivity : ComponentActivity(), AmaliaKoinComponent {

    val activityManager: VideoFullscreenActivityManager by inject()

    private val systemUiManager: SystemUiVisibilityManager by inject()

    private val module: AmaliaVideoUiModule by inject()

    val config: AmaliaVideoConfig by args("config")
    val playable: AmaliaVideoPlayable by args("playable")
    /**
     * The key is passed to both picture-in-picture and the fullscreen content, and is what
     * exitActivity reports to activityManager.
     */
    private val playerKey: AmaliaVideoPlayerKey by args("playerKey")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        systemUiManager.hide(this)

        // Paired with clearFlags in onDestroy so the keep-screen-on flag lasts exactly as long as
        // this activity.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContent {
            AmaliaDeviceInfoProvider {
                VideoThemeProvider {
                    // Closing picture-in-picture ends the activity through the same exitActivity
                    // path as leaving fullscreen.
                    PictureInPictureHost(
                        playable = playable,
                        playerKey = playerKey,
                        onClosePipMode = ::exitActivity,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        VideoPlayerSkinProvider(playable) {
                            // Features come from the injected module, so every fullscreen session
                            // uses the module's single feature provider.
                            VideoFeatureProvider(featureProvider = module.featureProvider) {
                                VideoFullscreenContent(
                                    config = config,
                                    playable = playable,
                                    playerKey = playerKey,
                                    onExitFullscreen = ::exitActivity,
                                    modifier = Modifier.fillMaxSize(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    /**
     * Notifies the manager first, then sets RESULT_OK; finishAndRemoveTask also removes the
     * activity's task, not just this screen.
     */
    fun exitActivity() {
        activityManager.notifyFullscreenExit(playerKey)
        setResult(RESULT_OK)
        finishAndRemoveTask()
    }

    companion object {

        fun newIntent(
            context: Context,
            config: AmaliaVideoConfig,
            playable: AmaliaVideoPlayable,
            playerKey: AmaliaVideoPlayerKey,
        ): Intent {
            // Extra keys must stay identical to the names given to args above, or the lookups will
            // not find these values.
            return Intent(context, VideoFullscreenActivity::class.java).apply {
                putExtra("config", config)
                putExtra("playable", playable)
                putExtra("playerKey", playerKey)
            }
        }
    }
}
