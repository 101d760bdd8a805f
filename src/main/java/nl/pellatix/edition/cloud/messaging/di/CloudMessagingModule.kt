/*
 * Supplies the domain PushTokenRepository as the app-wide instance from the push repository class,
 * created with the application context.
 */
package nl.pellatix.edition.cloud.messaging.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.cloud.messaging.domain.repository.PushTokenRepository

@Module
@InstallIn(SingletonComponent::class)
internal class CloudMessagingModule {
    /**
     * The fully qualified name is needed because that class shares its simple name with the
     * imported domain interface.
     */
    @Provides
    fun providePushTokenRepository(@ApplicationContext context: Context): PushTokenRepository =
        nl.pellatix.edition.repositories.push.PushTokenRepository.getInstance(context)
}
