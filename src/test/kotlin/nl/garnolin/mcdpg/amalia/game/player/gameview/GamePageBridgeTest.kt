/*
 * Plain JVM tests, with no Robolectric runner, of the game page bridge and the game container. One
 * polymorphic Json serves both directions. Incoming JSON strings become ReceivableGameEvents
 * through ReceivableGameEventMapper, and onGameEventReceived turns them into GameWebViewEvents
 * according to the page's SDK version. Outgoing events become JSON and a postMessage script. The
 * second test builds GameContainerViewModels that differ only in their ads config and checks their
 * state after each call, along with the tracking events they emit.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.GameContainerState
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.GameContainerViewModel
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.ReceivableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.PgsdkVersion
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameJavascriptProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.onGameEventReceived
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The page's bridge messages both ways, and the container's steps around the
 * game (preroll, midroll, completed screen).
 */
class GamePageBridgeTest {

    /**
     * One instance serves both mappers, so incoming and outgoing messages read and write the same
     * "type" field.
     */
    private val json = JsPgsdkJsonSerialFormatFactory().polymorphicJson

    @Test
    fun pageMessagesBecomeContainerEventsByTheirSdkVersion() {
        val mapper = ReceivableGameEventMapper(json)
        val toArticle = mapper.map("""{"type":"goToArticle","url":"https://pellatix.invalid/a"}""")
        // Collects only what goes to the first callback of onGameEventReceived. The other two
        // callbacks are given empty lambdas.
        fun received(event: ReceivableGameEvent, version: PgsdkVersion) =
            mutableListOf<GameWebViewEvent>().also { onGameEventReceived(event, version, { e -> it += e }, {}, {}) }

        assertEquals(listOf(GameWebViewEvent.OpenLink("https://pellatix.invalid/a")), received(toArticle, PgsdkVersion.Unknown))
        // The same goToArticle message opens the link only when the SDK version is Unknown. With
        // Known("2.1") it produces nothing.
        assertEquals(emptyList<GameWebViewEvent>(), received(toArticle, PgsdkVersion.Known("2.1")))
        // A message type the mapper does not know maps to Unknown instead of throwing.
        assertEquals(ReceivableGameEvent.Unknown, mapper.map("""{"type":"somethingNew"}"""))
        // The message has no third field, so InGameResult gets null for it.
        assertEquals(
            listOf(GameWebViewEvent.InGameResult("120", "points", null)),
            received(mapper.map("""{"type":"gameResult","value":"120","unit":"points"}"""), PgsdkVersion.Unknown),
        )
        assertEquals(
            listOf(GameWebViewEvent.AdBreak("midroll")),
            received(mapper.map("""{"type":"startAdBreak","adBreakType":"midroll"}"""), PgsdkVersion.Unknown),
        )
        // The ad break type is written as its Kotlin name, "Skipped".
        assertEquals(
            """{"type":"adBreakEnded","adBreakType":"Skipped"}""",
            TransmittableGameEventMapper(json).map(TransmittableGameEvent.AdBreakEnded(TransmittableGameEvent.AdBreakEnded.Type.Skipped)),
        )
        // The event JSON is wrapped in a window.postMessage call with target origin '*'.
        assertEquals(
            """window.postMessage({"type":"initGame","params":{"sessionId":"s1"}}, '*');""",
            GameJavascriptProvider(TransmittableGameEventMapper(json)).getPostMessageJs(TransmittableGameEvent.InitGame(mapOf("sessionId" to "s1"))),
        )
    }

    @Test
    fun theContainerPlaysAPrerollFirstAMidrollOnlyWhenTheGameHasThemAndTheCompletedScreenLast() {
        val tracked = mutableListOf<AmaliaTrackingEvent>()
        val onTrack: (AmaliaTrackingEvent) -> Unit = { tracked += it }
        // Only the ads config changes between models. The tracker gets Unconfined dispatchers, and
        // onTrack appends to the list shared by both models.
        fun model(ads: AmaliaGameConfig.Ads) = GameContainerViewModel(
            AmaliaGameConfig(
                sessionId = "s1",
                meta = AmaliaGameConfig.Meta("g1", "Woordzoeker", "https://games.invalid/g1", "", "pellatix"),
                share = AmaliaGameConfig.Share("https://games.invalid/g1", "Woordzoeker"),
                orientation = AmaliaGameConfig.Orientation.Portrait,
                ads = ads,
                completedSuccess = AmaliaGameConfig.CompletedSuccessData("Goed gedaan", "", AmaliaImageResource.Url(""), "Sluiten"),
            ),
            GamePlayerTracker.Factory(onTrack, AmaliaDelayedLoopableTask.Factory(Dispatchers.Unconfined, Dispatchers.Unconfined)),
            AmaliaGameWebViewDebugRepository(),
        )

        // With preroll on, the container starts Inactive in Preroll. A preroll error moves it
        // straight to Playing.
        val withAds = model(AmaliaGameConfig.Ads(preroll = true, midroll = true))
        assertTrue(withAds.state is GameContainerState.Inactive.Preroll)
        withAds.onPrerollError()
        assertEquals(GameContainerState.Active.Playing, withAds.state)
        withAds.onMidrollRequested()
        assertTrue(withAds.state is GameContainerState.Active.Midroll)
        withAds.onMidrollCompleted()
        // A completed midroll followed by the game's completion ends in LegacyCompleted.
        withAds.onInGameCompleted()
        assertTrue(withAds.state is GameContainerState.Active.LegacyCompleted)

        // With the default Ads() the container starts in Playing, so there is no preroll, and a
        // midroll request leaves it in Playing.
        val noAds = model(AmaliaGameConfig.Ads())
        assertEquals(GameContainerState.Active.Playing, noAds.state)
        noAds.onMidrollRequested()
        assertEquals(GameContainerState.Active.Playing, noAds.state)
        // Across both models the list holds exactly these three names, in this order. The first,
        // preroll_end, reports completed as false because the preroll ended with an error.
        assertEquals(listOf("preroll_end", "midroll_end", "game_completed"), tracked.map { it.name })
        assertEquals(false, tracked.first().params["completed"])
    }
}
