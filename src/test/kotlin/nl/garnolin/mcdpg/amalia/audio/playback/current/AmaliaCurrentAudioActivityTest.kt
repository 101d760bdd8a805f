package nl.garnolin.mcdpg.amalia.audio.playback.current

import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.player.audio.PlayerServiceBound
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.runMainLooperUntil
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job "full audio player": the player screen shows the audio that plays; its controls pause it, seek it and change its
 * speed; live audio gets its label and no seeking; audio that cannot play shows the error, whose dismissal closes the
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AmaliaCurrentAudioActivityTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    @get:Rule
    val playerService = PlayerServiceBound()

    @Test
    fun theScreenControlsThePlayingAudioShowsLiveAudioAndClosesOnAnError() {
        val episode = playerService.playable("1")
        val machine = playerService.koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(episode)
        playerService.play(episode)
        val activity = Robolectric.buildActivity(
            AmaliaCurrentAudioActivity::class.java, AmaliaCurrentAudioActivity.createIntent(RuntimeEnvironment.getApplication()),
        ).setup().get()
        val view = activity.window.decorView
        runMainLooperUntil { "Aflevering 1" in texts(view) && "Pauzeren" in texts(view) }

        click(view, "Pauzeren")
        runMainLooperUntil {
            machine.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Paused && "Afspelen" in texts(view) &&
                machine.state.progressOrNull is AmaliaProgress.Finite
        }
        val before = (machine.state.progressOrNull as AmaliaProgress.Finite).position
        click(view, "Vooruitspoelen")
        runMainLooperUntil { ((machine.state.progressOrNull as? AmaliaProgress.Finite)?.position ?: 0) >= before + 14_900 }
        click(view, "Volgende snelheid kiezen")
        runMainLooperUntil { machine.state.playerConfigState.speed == AmaliaPlayerSpeed(1.25f) && "1.25x" in texts(view) }

        playerService.play(playerService.playable("radio", isLive = true))
        runMainLooperUntil { "Aflevering radio" in texts(view) }
        assertTrue(texts(view).toString(), "LIVE" in texts(view))
        assertFalse("Vooruitspoelen" in texts(view) || "Volgende snelheid kiezen" in texts(view))

        playerService.play(playerService.playable("2", path = "/gone.mp3"))
        runMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()
        runMainLooperUntil { activity.isFinishing }
    }
}
