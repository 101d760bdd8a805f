/*
 * Hilt module, installed in the singleton component, that gives anyone who asks with the qualifier
 * below the default SharedPreferences built on the application context.
 */
package nl.pellatix.common.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier

/**
 * Provides the app's default SharedPreferences under the [DefaultSharedPreferences] qualifier.
 */
@Module
@InstallIn(SingletonComponent::class)
object SharedPreferencesModule {

    /**
     * Keeps this binding apart from other SharedPreferences bindings, such as the feature-toggle
     * preferences ConfigProvider injects.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class DefaultSharedPreferences

    @Provides
    @DefaultSharedPreferences
    fun provideDefaultSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
