package nl.garnolin.mcdpg.amalia.monitoring

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.audio.audioPlayable
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.AudioPlayerFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app hands the SDK its Crashlytics at start; the SDK sets its keys there, and an error
 * that playback survives (here the player service that cannot be bound) goes there as a non-fatal report, which
 * Crashlytics keeps in its session files.
 */
@RunWith(RobolectricTestRunner::class)
class AmaliaCrashlyticsTest {

    @Test
    fun theSdksKeysAndNonFatalErrorsReachTheHostsCrashlytics() {
        AmaliaKoinContext.instance.requireKoin("test").get<AudioPlayerFactory>().create(audioPlayable("1"))

        // Crashlytics keeps its files where the first app of this test process had them.
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!
        val crashlyticsDir = field(field(field(FirebaseCrashlytics.getInstance(), "core"), "fileStore"), "crashlyticsDir") as File
        val sessionFiles = { crashlyticsDir.walk().filter { it.isFile }.toList() }
        fun written(prefix: String, text: String) = sessionFiles().any { it.name.startsWith(prefix) && text in it.readText() }
        val until = System.currentTimeMillis() + 10_000
        while (!(written("keys", "2025.9.2 (20250902)") && written("event", "ExecutionException")) && System.currentTimeMillis() < until) {
            Thread.sleep(50)
        }
        assertTrue(sessionFiles().toString(), written("keys", "\"[Amalia SDK] Version\":\"2025.9.2 (20250902)\""))
        assertTrue(written("keys", "\"[Amalia SDK] IsMediaBrowserCreated\":\"false\""))
        assertTrue(written("event", "ExecutionException"))
    }
}
