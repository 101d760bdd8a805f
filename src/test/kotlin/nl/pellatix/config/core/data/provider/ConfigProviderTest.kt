/*
 * Builds ConfigProvider from the module's Remote Config and bookmark preferences, and shows that
 * booleans written to those preferences win over the remote values. Before the write,
 * text-to-speech and the debug menu are off. After it, text-to-speech and the tracking SDK's init
 * option are on, while the clear-cache option, which was not written, stays off.
 */
package nl.pellatix.config.core.data.provider

import android.content.Context
import nl.pellatix.config.di.ConfigModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigProviderTest {

    @Test
    fun aToggleSetOnTheDeviceWinsOverRemoteConfig() {
        val context: Context = RuntimeEnvironment.getApplication()
        val preferences = ConfigModule.provideBookmarkPreferences(context)
        val provider = ConfigProvider(ConfigModule.provideFirebaseRemoteConfig(context), preferences)
        assertFalse(provider.textToSpeech.enabled)
        assertFalse(provider.getDebugMenu().isEnabled("dev@example.invalid"))

        // commit() writes synchronously, and the same provider object then returns the new values,
        // so it reads the preferences on each access rather than once at construction.
        preferences.edit().putBoolean("text_to_speech", true).putBoolean("tracking_sdk_init_option_shipped", true).commit()

        assertTrue(provider.textToSpeech.enabled)
        assertTrue(provider.trackingSdk.initOptionShipped)
        assertFalse(provider.trackingSdk.initOptionClearCache)
    }
}
