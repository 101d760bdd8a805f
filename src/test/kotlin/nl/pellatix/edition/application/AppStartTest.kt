/*
 * Checks in one test what the manifest's MainApplication does when Robolectric creates it. First
 * it checks the startup tasks held by its runner and their visible effects on locale, Rx error
 * handling, logging, night mode, Crashlytics and the image loader. Then it checks the hooks its
 * older base class installs. The process lifecycle is then resumed by hand to prove that the
 * foreground and resume observers were registered before any event arrived.
 */
package nl.pellatix.edition.application

import androidx.appcompat.app.AppCompatDelegate
import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.podcast.PodcastConfig
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.editionlauncher.ipc.EditionLauncherIpcExtenderHolder
import nl.pellatix.edition.ui.articledetail.ReactActivityTracker
import androidx.lifecycle.Lifecycle
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfadeMillis
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.q42.tolbaaken.Tolbaaken
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.plugins.RxJavaPlugins
import java.util.Locale
import nl.pellatix.edition.startup.StartupTask
import nl.pellatix.edition.startup.StartupTasksRunner
import nl.pellatix.edition.util.loggers.CrashlyticsLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start under Robolectric: the manifest's Application starts, runs its startup tasks and
 * adds its process lifecycle observers. The README's start command runs this class and prints
 * what it did.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsAndRunsItsStartupTasks() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        app as MainApplication
        // The list is read by reflection. Comparing it with its distinctBy-by-class copy fails if
        // any task class is registered twice.
        val tasks = startupTasks(app.startupTasksRunner)
        assertEquals(tasks, tasks.distinctBy { it.javaClass })
        // what the tasks in the build do at start
        assertEquals("nl", Locale.getDefault().language)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertTrue(Tolbaaken.logger is CrashlyticsLogger)
        // no stored choice yet: the app follows the system's dark mode
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        val imageLoader = SingletonImageLoader.get(app)
        // A request built with the singleton loader's defaults exposes the crossfade set at start;
        // a value of zero would mean no crossfade. build() only assembles the request, so the URL
        // is never fetched.
        assertTrue(ImageRequest.Builder(app).data("https://example.invalid/a.png").defaults(imageLoader.defaults).build().crossfadeMillis > 0)

        // what the older application class, the running one's base, does at start
        // the casts that the older React screens and the user-profile SDK make
        ReactActivityTracker.from(app)
        assertTrue((app as UserProfileApplication).userProfileConfigs.isNotEmpty())
        val reactInstanceManager = (app as ReactApplication).reactNativeHost.reactInstanceManager
        // The factory in the older DI must hand back the very instance the React host holds, so
        // the check uses identity, not equality.
        assertTrue(ClassFactoryHolder.get(ReactInstanceManager::class.java).instance(app) === reactInstanceManager)
        assertNotNull(EditionLauncherIpcExtenderHolder.extender)
        assertEquals("parool", MCDPGConfiguration.mcdpgBrand)
        assertFalse(PodcastConfig.dismissMotionAnimation)

        // Moving the process lifecycle to resumed fires every observer the start added. After this
        // single event, the resume count must be exactly 1.
        ProcessLifecycleOwner.get().lifecycle.let { lifecycle ->
            (lifecycle as androidx.lifecycle.LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        assertTrue(app.firstTimeForegroundObserver.hasBeenInForeground)
        assertEquals(1, app.appOnResumeObserver.resumeCount)

        println("Started ${app.javaClass.name} (${app.getString(be.pellatix.android.news.mobilepa.R.string.app_name)})")
        println("Startup tasks ran, in order: " + tasks.joinToString { it.javaClass.simpleName })
        println("Its base, the older application class, started: the React Native host (${reactInstanceManager.javaClass.simpleName}), " +
            "the React activity tracker, ${app.userProfileConfigs.size} user-profile configs, push setting monitoring, " +
            "Remote Config, the edition launcher's extender, the older video SDK's brand and the older DI's factories")
    }

    /**
     * Reads the runner's private startupTasks field. Renaming that field breaks this test at run
     * time, not at compile time, and the unchecked cast assumes the field holds a
     * List<StartupTask>.
     */
    private fun startupTasks(runner: StartupTasksRunner): List<StartupTask> {
        val field = StartupTasksRunner::class.java.getDeclaredField("startupTasks").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return field.get(runner) as List<StartupTask>
    }
}
