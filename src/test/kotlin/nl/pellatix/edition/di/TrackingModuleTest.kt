package nl.pellatix.edition.di

import android.content.Context
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.di.ConfigModule
import nl.pellatix.feature.component.privacy.presentation.ConsentManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingModuleTest {

    @Test
    fun theTrackingSdkStartsFromItsLastConfigUnlessTheClearCacheToggleIsOn() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tracking_sdk_config", Context.MODE_PRIVATE).edit().putString("config", """{"trackers":[]}""").commit()
        val toggles = ConfigModule.provideBookmarkPreferences(app)
        val config = ConfigProvider(ConfigModule.provideFirebaseRemoteConfig(app), toggles)
        fun handler() = TrackingModule.provideTrackingInitConfigHandler(app, TrackingModule.provideIsAcceptance(app), config, ConsentManager(app))

        assertNotNull(handler().initialise())
        toggles.edit().putBoolean("tracking_sdk_init_option_clear_cache", true).commit()
        assertNull(handler().initialise())
    }
}
