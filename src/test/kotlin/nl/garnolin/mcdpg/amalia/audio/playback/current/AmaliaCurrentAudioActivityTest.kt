/*
 * Each test runs inside three rules. NoEndlessAnimations stops endless Compose animations,
 * worldApi (order 0) reinstalls the SDK against a local server, and playerService (order 1) binds
 * the player service once the SDK is in place. The tests build the real activity with Robolectric,
 * click controls by their labels, and run the main looper until a condition on the screen or on
 * the player's state machine holds. The screen and the test share the same SDK, server and player
 * service. That is why a play call made from the test shows up on a screen that is already open.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import android.content.Intent
import nl.garnolin.mcdpg.amalia.NoEndlessAnimations
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.MCDPGAudioPlaybackFeature
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.audio.PlayerServiceBound
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.statemachine.AudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.audio.queuedEpisode
import nl.garnolin.mcdpg.amalia.player.audio.runMainLooperUntil
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.audio.statemachine.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.core.model.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.core.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.pellatix.edition.application.MainApplication
import nl.pellatix.edition.ui.laidOutTexts
import nl.pellatix.edition.ui.trackedEvents
import nl.pellatix.edition.ui.click
import nl.pellatix.edition.ui.texts
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The player screen shows the audio that plays; its controls pause it, seek it and change its
 * speed; live audio gets its label and no seeking; audio that cannot play shows the error, whose dismissal closes the
 * screen; a queue of episodes is listed, next and previous move through it, and the playing episode is shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AmaliaCurrentAudioActivityTest {

    /**
     * This rule has no order, so it takes JUnit's default of -1 and wraps the two ordered rules.
     * The recomposer factory is therefore swapped before the SDK is installed and restored after
     * the server stops.
     */
    @get:Rule
    val noEndlessAnimations = NoEndlessAnimations()

    /** The world API on a local server: episode {id} is "Aflevering {id}", its audio on the player service's server. */
    @get:Rule(order = 0)
    val worldApi = object : ExternalResource() {
        // The server is created along with the rule object but only started in before. The
        // dispatcher reads playerService when a request arrives, and by then the order-1 rule is
        // in place.
        val server = MockWebServer()

        override fun before() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // A path without "/v1/embed/audio/" gives an empty id, and the ifEmpty lambda
                    // returns a 404 from dispatch itself. For "/v1/embed/audio/7" the id is "7"
                    // and the title becomes "Aflevering 7".
                    val id = request.path!!.substringAfter("/v1/embed/audio/", "").ifEmpty { return MockResponse().setResponseCode(404) }
                    // audio_url is the URL of the player service's playable with the same id, so
                    // the embed data always points at audio that the service's server can serve.
                    return MockResponse().setHeader("Content-Type", "application/json").setBody(
                        """{"data":{"id":"$id","title":"Aflevering $id","audio_url":"${playerService.playable(id).url}",
                          "content_access_category":"free","show_title":"De Podcast","published_at_ms":0},
                          "share_info":{"url":"https://pellatix.invalid/$id"}}""",
                    )
                }
            }
            // The server must be started here, before server.url is read while the modules are
            // rebuilt below.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            // Rebuilds the module list registered under the "test" Koin scope. The network module
            // is pointed at this server, the playback module gets the Share feature, and every
            // other module is kept as registered.
            val modules = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.map {
                when (it) {
                    is AmaliaNetworkModule -> AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/'))
                    // A host that offers sharing turns on the player's Share feature (this app leaves it off).
                    is AmaliaAudioPlaybackModule -> AmaliaAudioPlaybackModule(
                        premiumMessageBackground = it.premiumMessageBackground,
                        premiumMessageForeground = it.premiumMessageForeground,
                        featureProvider = { setOf(MCDPGAudioPlaybackFeature.Share) },
                    )
                    else -> it
                }
            }
            // Because this rule has the lower order, the SDK is installed with the rebuilt list
            // before playerService's before runs.
            AmaliaSdk.install(RuntimeEnvironment.getApplication(), AmaliaSdkSettings(), modules)
        }

        override fun after() = server.shutdown()
    }

    @get:Rule(order = 1)
    val playerService = PlayerServiceBound()

    @Test
    fun theQueueIsListedNextAndPreviousMoveThroughItAndThePlayingEpisodeIsShared() {
        // startIndex 0 opens the screen on episode 1, with episodes 2 and 3 queued after it.
        val intent = MCDPGAudioIntentFactory.create().createQueueIntent(listOf(queuedEpisode("1"), queuedEpisode("2"), queuedEpisode("3")), startIndex = 0)
        val activity = Robolectric.buildActivity(AmaliaCurrentAudioActivity::class.java, intent).setup().get()
        val view = activity.window.decorView
        // Waiting for "Pauzeren" as well as the title means playback has begun before next and
        // previous are tried.
        runMainLooperUntil { "Aflevering 1" in texts(view) && "Pauzeren" in texts(view) }

        click(view, "Naar volgende")
        // Also requiring the old title to be gone rules out a frame in which both titles show.
        runMainLooperUntil { "Aflevering 2" in texts(view) && "Aflevering 1" !in texts(view) }
        click(view, "Naar vorige")
        runMainLooperUntil { "Aflevering 1" in texts(view) && "Aflevering 2" !in texts(view) }

        // After next and then previous the queue is back at episode 1, so the list must show it as
        // now playing with episodes 2 and 3 after it.
        click(view, "Afspeellijst openen")
        runMainLooperUntil { listOf("Speelt nu", "Aflevering 1", "Hierna", "Aflevering 2", "Aflevering 3").all { it in laidOutTexts(view) } }
        click(view, "Afspeellijst openen")
        runMainLooperUntil { "Delen" in laidOutTexts(view) }
        click(view, "Delen")
        // Sharing starts a chooser, which Robolectric records instead of launching, and
        // nextStartedActivity takes it off the recorded list.
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val send = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is episode 1's share_info URL, because episode 1 is playing again after
        // next and previous.
        assertEquals(Intent.ACTION_SEND to "https://pellatix.invalid/1", send.action to send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theScreenControlsThePlayingAudioShowsLiveAudioAndClosesOnAnError() {
        // The id "1" is the one the server's embed data uses, so the screen's title is "Aflevering
        // 1".
        val episode = playerService.playable("1")
        // The pool gives this episode's state machine, and the assertions below read playback
        // state, progress and speed from it directly.
        val machine = playerService.koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(episode)
        playerService.play(episode)
        // createIntent carries no queue, so the screen opens on whatever the service is already
        // playing.
        val activity = Robolectric.buildActivity(
            AmaliaCurrentAudioActivity::class.java, AmaliaCurrentAudioActivity.createIntent(RuntimeEnvironment.getApplication()),
        ).setup().get()
        val view = activity.window.decorView
        runMainLooperUntil { "Aflevering 1" in texts(view) && "Pauzeren" in texts(view) }

        click(view, "Pauzeren")
        // Progress must be Finite before its position can serve as the baseline for the forward
        // seek.
        runMainLooperUntil {
            machine.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Paused && "Afspelen" in texts(view) &&
                machine.state.progressOrNull is AmaliaProgress.Finite
        }
        val before = (machine.state.progressOrNull as AmaliaProgress.Finite).position
        click(view, "Vooruitspoelen")
        // The forward seek must move the position by at least 14,900 ms, so a pause at 10,000 ms
        // has to reach 24,900 ms. While progress is not Finite the position counts as 0 and the
        // wait goes on.
        runMainLooperUntil { ((machine.state.progressOrNull as? AmaliaProgress.Finite)?.position ?: 0) >= before + 14_900 }
        click(view, "Volgende snelheid kiezen")
        // From the default speed, one press of the speed control gives 1.25x in the state machine
        // and the same label on the screen.
        runMainLooperUntil { machine.state.playerConfigState.speed == AmaliaPlayerSpeed(1.25f) && "1.25x" in texts(view) }

        // Playing a live playable replaces the episode on the open screen. Its title is waited for
        // first, and then the LIVE label and the missing seek and speed controls are checked.
        playerService.play(playerService.playable("radio", isLive = true))
        runMainLooperUntil { "Aflevering radio" in texts(view) }
        // On failure the message lists every text found, to show what appeared instead of LIVE.
        assertTrue(texts(view).toString(), "LIVE" in texts(view))
        assertFalse("Vooruitspoelen" in texts(view) || "Volgende snelheid kiezen" in texts(view))

        // The server does not serve "/gone.mp3", so this playback fails and the screen shows its
        // error dialog.
        playerService.play(playerService.playable("2", path = "/gone.mp3"))
        runMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // While the dialog shows, the screen stays open; only the dismissal below finishes the
        // activity.
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()
        runMainLooperUntil { activity.isFinishing }
    }

    @Test
    fun aTimeOfAnHourOrMoreShowsItsMinutesInTwoDigits() {
        // 3,907,000 ms is 3,907 s, which is 1 h, 5 min and 7 s, so the minutes are padded to "05"
        // once an hour part is shown.
        assertEquals("1:05:07", playerService.koin.get<CurrentAudioViewModel>().formatDuration(3_907_000).formattedText)
    }

    /** As the app's start joins it, the player's events reach the app's tracking until the app ends. */
    @Test
    fun aPlayedPodcastReachesTheAppsTrackingUntilTheAppEnds() {
        // Plays an episode and waits until its state machine reports Playing, and only then is
        // trackedEvents checked.
        fun playUntilPlaying(id: String) {
            val episode = playerService.playable(id)
            val machine = playerService.koin.get<AudioPlayerStateMachinePool>().getOrCreateStateMachine(episode)
            playerService.play(episode)
            runMainLooperUntil { machine.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing }
        }
        playUntilPlaying("1")
        // The event must already be in trackedEvents once Playing is reached, with content_id
        // "t-1" for the episode with id "1" and the android platform.
        assertTrue(trackedEvents().any { it.name == "player_start" && it.data["content_id"] == "t-1" && it.data["platform"] == "android" })

        (RuntimeEnvironment.getApplication() as MainApplication).onTerminate()
        // After onTerminate a second episode still plays to Playing, but no event carrying its
        // content id may reach trackedEvents.
        playUntilPlaying("2")
        assertFalse(trackedEvents().any { it.data["content_id"] == "t-2" })
    }
}
