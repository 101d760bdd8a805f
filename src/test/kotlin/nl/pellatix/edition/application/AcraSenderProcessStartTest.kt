package nl.pellatix.edition.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.react.ReactInstanceManager
import com.q42.tolbaaken.Tolbaaken
import io.reactivex.plugins.RxJavaPlugins
import java.io.InputStream
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.util.loggers.CrashlyticsLogger
import nl.pellatix.editionlauncher.ipc.EditionLauncherIpcExtenderHolder
import org.acra.ACRA
import org.acra.util.StreamReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The app's start in ACRA's crash-report sender process. ACRA knows that process by its command line
 * (/proc/self/cmdline) ending in ":acra", so here ACRA's reader reads the sender process's command line instead of
 * the test JVM's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AcraSenderProcessStartTest.ShadowSenderProcessCmdline::class], instrumentedPackages = ["org.acra.util"])
class AcraSenderProcessStartTest {

    /** Once ACRA's reader has opened a file, it gets the sender process's command line if that file is the process's. */
    @Implements(StreamReader::class)
    class ShadowSenderProcessCmdline {
        @RealObject
        lateinit var reader: StreamReader

        @Implementation
        fun __constructor__(filename: String) {
            if (filename != "/proc/self/cmdline") return
            val input = StreamReader::class.java.getDeclaredField("inputStream").apply { isAccessible = true }
            (input.get(reader) as InputStream).close()
            input.set(reader, "be.pellatix.android.news.mobilepa:acra\u0000".byteInputStream())
        }
    }

    @Test
    fun theSenderProcessRunsNoStartJobs() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertTrue(ACRA.isACRASenderServiceProcess())

        // no startup task ran: neither the logger's nor Rx's
        assertFalse(Tolbaaken.logger is CrashlyticsLogger)
        assertNull(RxJavaPlugins.getErrorHandler())
        // no process lifecycle observer was added
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertFalse(app.firstTimeForegroundObserver.hasBeenInForeground)
        assertEquals(0, app.appOnResumeObserver.resumeCount)
        // nothing of the older start: no React instance manager in the older DI, no edition launcher extender
        assertTrue(runCatching { ClassFactoryHolder.get(ReactInstanceManager::class.java) }.isFailure)
        assertNull(EditionLauncherIpcExtenderHolder.extender)
    }
}
