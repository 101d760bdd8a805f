/*
 * Hilt module that wires the settings menu into the app-wide singleton graph. Dagger resolves a
 * chain: the installed app's version string feeds the service-menu data source, and that data
 * source feeds the repository. The data source and repository are created once per app. The
 * version provider has no scope, so it is re-read from the package manager whenever it is
 * injected.
 */
package nl.pellatix.edition.domain.data.settings.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.common.annotation.AppDisplayVersion
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.edition.domain.data.app.info.usecase.GetAppSetIdUseCase
import nl.pellatix.edition.domain.data.settings.R
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuDataSource
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuDataSourceImpl
import nl.pellatix.edition.domain.data.settings.data.SettingsMenuRepositoryImpl
import nl.pellatix.edition.domain.data.settings.domain.SettingsMenuRepository

@Module
@InstallIn(SingletonComponent::class)
internal class SettingsModule {

    /**
     * Reads this app's own package info with no extra flags; a null versionName becomes an empty
     * string, so the injected String is never null.
     */
    @Provides
    @AppDisplayVersion
    internal fun provideAppDisplayVersion(@ApplicationContext context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    @Provides
    @Singleton
    internal fun provideServiceMenuDataSource(
        @AppDisplayVersion appDisplayVersion: String,
        resourceProvider: AndroidResourceProvider,
        getAppSetIdUseCase: GetAppSetIdUseCase
    ): ServiceMenuDataSource {
        // Passes the raw resource id for the service menu, not its contents, along with the
        // version and use case.
        return ServiceMenuDataSourceImpl(
            resourceProvider,
            R.raw.service_menu,
            appDisplayVersion,
            getAppSetIdUseCase
        )
    }

    @Provides
    @Singleton
    internal fun provideServiceMenuRepository(
        serviceMenuDataSource: ServiceMenuDataSource
    ): SettingsMenuRepository {
        // Receives the singleton data source provided above, so every repository user shares one
        // data source.
        return SettingsMenuRepositoryImpl(
            serviceMenuDataSource
        )
    }
}
