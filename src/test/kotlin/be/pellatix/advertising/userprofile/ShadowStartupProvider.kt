package be.pellatix.advertising.userprofile

import android.app.Application
import android.app.Instrumentation
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * On a device androidx.startup's provider runs the app's own initializer (the manifest's UserProfileSDKInitializer
 * entry) before the Application's onCreate; Robolectric creates no content providers, so for all tests
 * (robolectric.properties) it runs here, at the same point, for the manifest's application. The consent sync of the
 * app's start feeds that SDK.
 */
@Implements(Instrumentation::class)
class ShadowStartupProvider : ShadowInstrumentation() {
    @Implementation
    fun callApplicationOnCreate(app: Application) {
        if (app is UserProfileApplication) UserProfileSDKInitializer().create(app)
        app.onCreate()
    }
}
