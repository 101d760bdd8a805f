/*
 * Renders a clickout button that, when tapped, opens the clickout's URL through a TwaLauncher,
 * reports the tap to the controller and pauses the video. The launcher is remembered per context
 * and destroyed when the composable leaves composition.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.google.androidbrowserhelper.trusted.TwaLauncher

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoClickout
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull
import nl.garnolin.mcdpg.amalia.video.ui.common.controller.VideoController

@Composable
public fun VideoClickOut(
    clickout: AmaliaVideoClickout,
    controller: VideoController,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on context, so a new context gets a fresh launcher, and the effect below then destroys
    // the old one.
    val launcher = remember(context) { TwaLauncher(context) }
    DisposableEffect(launcher) {
        onDispose { launcher.destroy() }
    }

    // Opens the clickout URL in a trusted web activity, reports it and pauses playback.
    fun openClickout() {
        // A URL that cannot be parsed returns here, before anything is launched, reported or
        // paused.
        val uri = clickout.url.toUriOrNull() ?: return
        launcher.launch(uri)
        controller.notifyInteraction(AmaliaVideoPlayerInteraction.ClickoutClicked(clickout))
        controller.pause()
    }

    VideoActionButton(
        onClick = { openClickout() },
        modifier
    ) {
        Text(clickout.title)
    }
}
