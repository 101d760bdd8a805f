/*
 * Starts the app process. Before the framework's onCreate runs, it sets up the activity tracker's
 * listeners, the modules and push-setting monitoring. It then sets up native loading and registers
 * the React instance manager in the class-factory registry, and it stops early in LeakCanary's
 * analyzer process. In the main process it goes on to leak detection, notification tracking, the
 * font override, expired-cache cleanup, podcast flags, lifecycle callbacks, remote config
 * activation, the launcher extender and video SDK configuration. Lazy properties delay building
 * the user profile, the typeface helper and the React Native host until first use.
 */
package nl.pellatix.edition

import android.app.Application
import be.pellatix.advertising.userprofile.UserProfileApplication
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.podcast.PodcastConfig
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader
import com.squareup.leakcanary.LeakCanary
import java.util.Locale
import nl.pellatix.edition.domain.push.NotificationTrackerHelper
import nl.pellatix.edition.repositories.EditionLauncherRepository
import nl.pellatix.edition.repositories.FirebaseRemoteConfigRepository
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.repositories.push.PushSettingMonitorRepository
import nl.pellatix.edition.ui.articledetail.ReactActivityTracker
import nl.pellatix.edition.ui.articledetail.ReactActivityTrackerImpl
import nl.pellatix.edition.util.TypefaceUtil

/**
 * Top-level, so this one tracker object serves the process; MainApplication delegates every
 * ReactActivityTracker call to it.
 */
val reactActivityTracker = ReactActivityTrackerImpl()

open class MainApplication : Application(), ReactApplication, ReactActivityTracker by reactActivityTracker, UserProfileApplication {


    val userProfile: UserProfileApplicationImpl by lazy {
        UserProfileApplicationImpl(resources)
    }

    val typefaceUtil: TypefaceUtil by lazy {
        TypefaceUtil(this)
    }

    // Built by the host factory in ReactNativeHostRepository from this application's context on
    // first read, which onCreate forces.
    val mReactNativeHost: ReactNativeHost by lazy {
        ReactNativeHostRepository.getInstance(this).reactNativeHost
    }

    override val userProfileConfigs: List<UserProfileConfig> by lazy {
        userProfile.userProfileConfigs
    }

    override fun onCreate() {
        reactActivityTracker.initListeners(this)

        ModuleDependencyInjection
                .instance
                .apply {
                    setupModules(applicationContext = applicationContext)
                }

        PushSettingMonitorRepository.getInstance(this)
                .startMonitoring()

        super.onCreate()
        SoLoader.init(this, false)

        // Read after SoLoader.init, so the manager is created only once native loading has been
        // set up.
        val reactInstanceManager = mReactNativeHost.reactInstanceManager

        with(ClassFactoryHolder.Companion) {
            // The factory returns this same instance on every call rather than creating a new one.
            // An Application created again in the same process (as a test host does) keeps the first.
            if (runCatching { get(ReactInstanceManager::class.java) }.isFailure) add(ReactInstanceManager::class, ClassFactory { reactInstanceManager })
        }

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        LeakCanary.install(this)
        // Runs only outside the analyzer process, after the early return above.
        NotificationTrackerHelper.installAutoTrackingListener(this)

        // Override the SERIF font with Roboto
        typefaceUtil.overrideFont(applicationContext, "SERIF", "fonts/Roboto-Regular.ttf")

        // clear expired cache
        TabletEditionContentRepository.getInstance(this).clearExpiredCache()

        PodcastConfig.dismissMotionAnimation = false
        PodcastConfig.overwriteBackground = false

        val pm = packageManager
        // The observer gets the PackageManager once here and is called for each activity lifecycle
        // event from now on.
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver(pm))

        //remote configuration
        FirebaseRemoteConfigRepository.getInstance(this)
                .activate()

        EditionLauncherRepository.getInstance(this)
                .registerExtender()

        setupMCDPGVideoSDK()

    }

    fun setupMCDPGVideoSDK() {
        AmaliaConfigurationImpl().configure(this)
    }


    // Changes the JVM default locale to Dutch and sets the same locale on the base context's
    // current configuration object.
    fun setDutchLocale() {
        val locale = Locale("nl")
        Locale.setDefault(locale)

        val config = baseContext.resources.configuration

        config.setLocale(locale)
    }




    // Returns the lazily built host, so the framework and onCreate share one instance.
    override val reactNativeHost: ReactNativeHost get() = mReactNativeHost


    // Rethrows the given throwable unchanged to the caller.
    fun doHandleError(ex: Throwable){
        throw ex
    }

}
