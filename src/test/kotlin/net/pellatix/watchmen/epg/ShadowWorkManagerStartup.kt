package net.pellatix.watchmen.epg

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * On a device androidx.startup's provider sets WorkManager up before the Application starts;
 * Robolectric creates no content providers, so for all tests (robolectric.properties) the first
 * WorkManager lookup does that set-up (the app's start asks for it: the older DI prefetches the TV
 * guide). A WorkManager that a test or an earlier lookup set up stays.
 */
@Implements(className = "androidx.work.impl.WorkManagerImpl", isInAndroidSdk = false)
class ShadowWorkManagerStartup {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(context: Context): WorkManagerImpl {
            if (!WorkManagerImpl.isInitialized()) WorkManagerImpl.initialize(context, Configuration.Builder().build())
            return WorkManagerImpl.getInstance()!!
        }
    }
}
