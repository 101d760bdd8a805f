/*
 * Supplies app-wide dependencies to Hilt's singleton component: a remote-config instance with
 * bundled defaults, a private preferences file for feature toggles, the package manager, the
 * onboarding settings model and the system font scale. The provider methods sit in the companion
 * object so Dagger can call them without an instance of the abstract module. The abstract class
 * holds the two qualifiers that tell these SharedPreferences and Float bindings apart from others
 * of the same type. No provider carries a scope annotation, so Dagger runs a provider again for
 * every injection site.
 */
package nl.pellatix.config.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import kotlin.annotation.Retention
import nl.pellatix.config.onboarding.OnboardingUserValuesDataSource
import nl.pellatix.edition.foundation.configuration.R

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigModule {

    companion object {

        @Provides
        fun provideFirebaseRemoteConfig(@ApplicationContext context: Context): FirebaseRemoteConfig {
            // FirebaseInitProvider sets up the default FirebaseApp before the Application starts;
            // where no content provider ran (Robolectric installs none) this sets it up.
            FirebaseApp.initializeApp(context)
            return FirebaseRemoteConfig.getInstance().apply {
                // Defaults load asynchronously from the bundled XML, and the returned task is not
                // awaited, so the instance can be handed out before they are in place.
                setDefaultsAsync(R.xml.remote_config_defaults)
            }
        }

        @Provides
        @FeatureTogglePreferences
        fun provideBookmarkPreferences(@ApplicationContext context: Context): SharedPreferences {
            return context.getSharedPreferences("FeatureTogglePrefs", Context.MODE_PRIVATE)
        }

        @Provides
        fun providePackageManager(@ApplicationContext context: Context): PackageManager {
            return context.packageManager
        }

        @Provides
        fun provideOnboardingUserValuesDataSource(): OnboardingUserValuesDataSource {
            // Each call builds a new settings model, but every one points at the same named
            // DataStore.
            return OnboardingUserValuesDataSource(
                storage = DataStoreStorage("onboarding_user_values_data_storage")
            )
        }

        @Provides
        @SystemFontScale
        fun provideSystemFontScale(
            @ApplicationContext context: Context,
        ) = context.resources.configuration.fontScale
    }

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class FeatureTogglePreferences

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    public annotation class SystemFontScale
}
