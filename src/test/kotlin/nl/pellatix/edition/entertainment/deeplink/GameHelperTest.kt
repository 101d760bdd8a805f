/*
 * Installs the Amalia SDK with a full module list, using a network module whose API base is a
 * local server, and then resolves games through the SDK's Koin container. install() must consume
 * the config request the SDK makes during installation, so later takeRequest() calls see only game
 * or genre requests. The first test builds the overlay intent with GameHelper, reads the init
 * config back out of its extras, resolves the game, and has the config factory build the play URL.
 * The second test resolves two genres: one with no games and one with a game.
 */
package nl.pellatix.edition.entertainment.deeplink

import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.overlay.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.game.overlay.data.GameResolverUsecase
import nl.garnolin.mcdpg.amalia.game.overlay.ui.GameOverlayFragment
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.player.video.AmaliaPlayerVideoModule
import nl.garnolin.mcdpg.amalia.game.player.MCDPGGamePrivacyHandler
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayActivity
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A game from a link, in the legacy overlay: the router's GameHelper opens the Amalia game overlay
 * for a game or a genre; the overlay finds the game on the games API (here a local server) and
 * plays its page with the link's parameters.
 */
@RunWith(RobolectricTestRunner::class)
class GameHelperTest {

    /**
     * The server is started in install(), so its URL is known when the network module is created.
     */
    private val server = MockWebServer()

    @Before
    fun install() {
        // Binding to loopback on a free port gives the network module a reachable base URL.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The common data module fetches the SDK config at install: it gets no config here.
        server.enqueue(MockResponse().setResponseCode(404))
        // The network module receives the server URL with its trailing slash trimmed. The game
        // player receives a privacy handler whose values follow below.
        AmaliaSdk.install(
            RuntimeEnvironment.getApplication(),
            AmaliaSdkSettings(),
            listOf(
                AmaliaUtilKotlinModule(),
                AmaliaUtilPlatformModule(),
                AmaliaAssetsModule(),
                AmaliaNetworkModule(brand = "pellatix", apiBaseUrl = server.url("/").toString().trimEnd('/')),
                AmaliaMonitoringModule(),
                AmaliaTrackingModule(),
                AmaliaCommonViewModule(),
                AmaliaCommonDataModule(),
                AmaliaPlayerCoreModule(),
                AmaliaPlayerVideoModule(),
                AmaliaOverlayModule(),
                AmaliaGamePlayerModule(privacyHandler = object : MCDPGGamePrivacyHandler {
                    // The game player is told ads are not off and is given no TCF string.
                    override val adFree = false
                    override val tcf: String? = null
                }),
                AmaliaGameOverlayModule(),
            ),
        )
        // Waits up to ten seconds for the install-time config request, taking it off the server's
        // queue before any test reads requests.
        server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * The game's url already carries lang=nl, so the play URL built later must keep it alongside
     * the link's parameters.
     */
    private fun game(id: String) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody("""{"id":"$id","title":"Woordzoeker","url":"${server.url("/play/$id")}?lang=nl","orientation":"landscape"}""")

    /**
     * Looks up the resolver with the overlay id as its Koin parameter, calls it, and blocks until
     * the server answers.
     */
    private fun resolve(id: MCDPGGameOverlayId) = runBlocking {
        AmaliaKoinContext.instance.requireKoin("test").get<GameResolverUsecase> { parametersOf(id) }()
    }

    @Test
    fun aGameIdOpensTheOverlayWithTheGamePageAndTheLinksParameters() {
        // The game id, link parameters and user id passed here come back in the fragment arguments
        // read below.
        val intent = GameHelper.createGameOverlayIntent(
            RuntimeEnvironment.getApplication(), MCDPGGameOverlayId.Game("g1"), mapOf("utm_source" to "push"), "user-7",
        )
        assertEquals(AmaliaOverlayActivity::class.java.name, intent.component?.className)
        // The overlay activity hosts the fragment class named in the FRAGMENT_CLASS extra.
        assertEquals(GameOverlayFragment::class.java, intent.getSerializableExtra("FRAGMENT_CLASS"))
        // The init config carries the id, user id and link parameters that are handed to the
        // resolver and the factory.
        val init = intent.getBundleExtra("FRAGMENT_ARGS")!!.getParcelable<InitGameOverlayConfig>("GAME_OVERLAY_CONFIG")!!

        server.enqueue(game("g1"))
        val game = resolve(init.id)
        // A game id is fetched from /v1/games/ followed by that id.
        assertEquals("/v1/games/g1", server.takeRequest().path)
        val config = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaGameConfigFactory>()
            .create(game, GameOverlayConfig(gameId = game.id, gigyaUserId = init.gigyaUserId, deeplinkParams = init.deeplinkParams, isLandscape = true))

        val url = config.meta.url.toHttpUrl()
        assertEquals("/play/g1", url.encodedPath)
        // The query keeps lang from the game's url, and adds utm_source from the link and userId
        // from the user id given to GameHelper.
        assertEquals(listOf("nl", "push", "user-7"), listOf(url.queryParameter("lang"), url.queryParameter("utm_source"), url.queryParameter("userId")))
        // The factory adds a sessionId beginning with amalia-android-, and puts the same value
        // into the start params.
        assertTrue(url.queryParameter("sessionId")!!.startsWith("amalia-android-"))
        assertEquals(url.queryParameter("sessionId"), config.startParams["sessionId"])
    }

    @Test
    fun aGenreOpensItsLatestGameAndAnEmptyGenreIsNotFound() {
        // An empty items list makes genre resolution throw AmaliaGenreNotFoundException.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"items":[]}"""))
        assertThrows(AmaliaGenreNotFoundException::class.java) { resolve(MCDPGGameOverlayId.Genre("leeg")) }
        // A genre request asks for a single game, with limit=1.
        assertEquals("/v1/genres/leeg/games?limit=1", server.takeRequest().path)

        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"items":[{"id":"g9","title":"Sudoku","url":"https://games.invalid/g9"}]}"""))
        // A genre that has a game resolves to the first item in its list.
        assertEquals("g9", resolve(MCDPGGameOverlayId.Genre("puzzel")).id)
    }
}
