package nl.garnolin.mcdpg.amalia.player.audio

import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.TimeUnit
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItemType
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider
import nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.LocalAudioPlayerCoordinatorFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.core.Koin
import org.robolectric.RuntimeEnvironment
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AudioPlayerService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The app's audio player service, bound as on a device: the app's SDK, installed again so that its player connects
 * to the service, plays through it. Audio comes from a local server: "/{id}.wav" is a minute of silence, any other
 * path is missing.
 */
class PlayerServiceBound : ExternalResource() {
    private val server = MockWebServer()
    private lateinit var service: ServiceController<AudioPlayerService>
    lateinit var koin: Koin
        private set

    override fun before() = try {
        bind()
    } catch (e: Throwable) {
        after()
        throw e
    }

    private fun bind() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith(".wav")) {
                    MockResponse().setBody(Buffer().write(silentWav(60))).throttleBody(100_000, 4, TimeUnit.SECONDS)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        ShadowAudioPlayerServiceBinding.playerServiceBinder = { service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))!! }
        val app = RuntimeEnvironment.getApplication()
        resolveTheAudioPlayerCoordinatorAgain()
        AmaliaSdk.install(app, AmaliaSdkSettings(), AmaliaKoinContext.instance.requireKoin("test").get<AmaliaModuleRegistry>().all.toList())
        koin = AmaliaKoinContext.instance.requireKoin("test")
        service = Robolectric.buildService(AudioPlayerService::class.java)
        service.create()
        var connected = false
        koin.get<AmaliaMediaControllerProvider>().withController { connected = true }
        runMainLooperUntil { connected }
    }

    override fun after() {
        ShadowAudioPlayerServiceBinding.playerServiceBinder = null
        if (::service.isInitialized) service.destroy()
        server.shutdown()
    }

    /** A podcast episode (or live radio) whose audio lies at [path] on the local server. */
    fun playable(id: String, path: String = "/$id.wav", isLive: Boolean = false): AmaliaAudioPlayable =
        audioPlayable(id, isLive = isLive).copy(url = server.url(path).toString())

    /** Starts [playable] as the app's play actions do: a player of the SDK plays it, and is let go. */
    fun play(playable: AmaliaAudioPlayable) {
        val player = koin.get<AudioPlayerFactory>().create(playable)
        player.play()
        player.dispose()
    }
}

/** [seconds] of 16-bit mono silence at 8 kHz, as a WAV file. */
fun silentWav(seconds: Int): ByteArray = ByteBuffer.allocate(44 + 16_000 * seconds).order(ByteOrder.LITTLE_ENDIAN).apply {
    put("RIFF".toByteArray()).putInt(36 + 16_000 * seconds).put("WAVE".toByteArray())
    put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
    put("data".toByteArray()).putInt(16_000 * seconds)
}.array()

/** A podcast episode of a queue that a host hands in: "Aflevering [id]". */
fun queuedEpisode(id: String) = object : AmaliaAudioQueueItem {
    override val title = "Aflevering $id"
    override val imageUrl: String? = null
    override val isPremium = false
    override val type = AmaliaAudioQueueItemType.Podcast(id)
}

/**
 * The SDK resolves its shared audio player coordinator once a process, from the Koin of the first install; the tests
 * install the SDK again and again in one process, so it is resolved anew from the install that follows.
 */
private fun resolveTheAudioPlayerCoordinatorAgain() {
    val lazy = Class.forName("nl.garnolin.mcdpg.amalia.player.audio.playercoordinator.MCDPGAudioPlayerCoordinatorKt")
        .getDeclaredField("MCDPGAudioPlayerCoordinator\$delegate").apply { isAccessible = true }.get(null)
    fun field(name: String) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }
    val resolve: () -> Any = { AmaliaKoinContext.instance.requireKoin("test").get<LocalAudioPlayerCoordinatorFactory>().create() }
    field("initializer").set(lazy, resolve)
    field("_value").set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
}

/** Runs the main looper, its clock moving (the player's clock runs only as the looper's does), until [done], for 10 s at most. */
fun runMainLooperUntil(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
    assertTrue("condition not met in 10 s", done())
}
