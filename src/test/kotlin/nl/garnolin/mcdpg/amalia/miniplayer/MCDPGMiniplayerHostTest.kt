package nl.garnolin.mcdpg.amalia.miniplayer

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.audio.playback.current.AmaliaCurrentAudioActivity
import nl.garnolin.mcdpg.amalia.miniplayer.ui.MCDPGMiniplayerHost
import nl.garnolin.mcdpg.amalia.player.audio.PlayerServiceBound
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.runMainLooperUntil
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.clickable
import nl.pellatix.edition.ui.stateDescription
import nl.pellatix.edition.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's mini-player shows the audio that plays; its controls (screen-reader actions of the
 * card) play it, change its speed and stop it, and a tap on it opens the full player.
 */
@RunWith(RobolectricTestRunner::class)
class MCDPGMiniplayerHostTest {

    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    @get:Rule
    val playerService = PlayerServiceBound()

    @Test
    fun theMiniplayerShowsTheCurrentAudioControlsItAndOpensThePlayer() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { MCDPGMiniplayerHost() }
        val view = host.window.decorView
        val card = "Huidige audio: Aflevering 1"

        playerService.play(playerService.playable("1"))
        runMainLooperUntil { card in texts(view) && stateDescription(view, card) == "Speelt af. Afspeelsnelheid: 1 keer" }
        fun action(label: String) = clickable(view, card).config[SemanticsActions.CustomActions].single { it.label == label }.action()

        // Paused elsewhere (an embed's button), it plays again from the card, at the next speed.
        playerService.koin.get<AudioPlayerFactory>().create(playerService.playable("1")).run { pause(); dispose() }
        val machine = playerService.koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(playerService.playable("1"))
        // The card plays paused audio; audio that is still loading it leaves as it is.
        runMainLooperUntil {
            machine.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Paused && stateDescription(view, card) == "Gepauzeerd. Afspeelsnelheid: 1 keer"
        }
        action("Afspelen")
        runMainLooperUntil { stateDescription(view, card) == "Speelt af. Afspeelsnelheid: 1 keer" }
        action("Volgende snelheid kiezen")
        runMainLooperUntil { stateDescription(view, card) == "Speelt af. Afspeelsnelheid: 1.25 keer" }

        click(view, card)
        assertEquals(AmaliaCurrentAudioActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        action("Afspelen stoppen")
        runMainLooperUntil { card !in texts(view) }
    }
}
