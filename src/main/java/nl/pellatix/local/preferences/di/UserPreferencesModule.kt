/*
 * Hilt module in the singleton component. It builds one Preferences DataStore on the file
 * "user_preferences" and wraps it in the preferences data source. On top of that source it stacks
 * the download-consent repository and the two large-file download use cases.
 */
package nl.pellatix.local.preferences.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.data.datasource.UserPreferencesDataSource
import nl.pellatix.data.repository.LargeFileDownloadConsentRepositoryImpl
import nl.pellatix.domain.cnv.preferences.IsSwitchOnForLargeFilesDownloadUseCase
import nl.pellatix.domain.cnv.preferences.SetUserConsentForLargeFileDownloadUseCase
import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository
import nl.pellatix.local.preferences.datasource.UserPreferencesDataSourceImpl

/**
 * The user's preferences in one DataStore file, and the download preferences kept there.
 */
@Module
@InstallIn(SingletonComponent::class)
object UserPreferencesModule {

    /**
     * Must stay a singleton: DataStore allows only one active instance per file in a process, and
     * a second instance fails when it is used.
     */
    @Provides
    @Singleton
    fun provideUserPreferencesDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("user_preferences") }

    /**
     * One data source over the single store, so every reader sees the same data.
     */
    @Provides
    @Singleton
    fun provideUserPreferencesDataSource(dataStore: DataStore<Preferences>): UserPreferencesDataSource =
        UserPreferencesDataSourceImpl(dataStore)

    /**
     * Unscoped, so each injection gets a new repository. All of them share the singleton data
     * source and therefore the same stored values.
     */
    @Provides
    fun provideDownloadsPreferencesRepository(dataSource: UserPreferencesDataSource): DownloadsPreferencesRepository =
        LargeFileDownloadConsentRepositoryImpl(dataSource)

    /**
     * Built over the repository above, so it is also a new instance on each injection.
     */
    @Provides
    fun provideIsSwitchOnForLargeFilesDownloadUseCase(repository: DownloadsPreferencesRepository) =
        IsSwitchOnForLargeFilesDownloadUseCase(repository)

    /**
     * Writes go through the same singleton store that the switch use case reads.
     */
    @Provides
    fun provideSetUserConsentForLargeFileDownloadUseCase(repository: DownloadsPreferencesRepository) =
        SetUserConsentForLargeFileDownloadUseCase(repository)
}
