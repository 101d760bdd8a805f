package nl.pellatix.edition.domaindata.edition.di

import android.content.Context
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.michaelflisar.materialpreferences.datastore.DataStoreStorage
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigManager
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperDataSource
import nl.pellatix.edition.domaindata.edition.data.converters.InternalStorageFileStateMapper
import nl.pellatix.edition.domaindata.edition.data.converters.LivePapersDtoResponseMapper
import nl.pellatix.edition.domaindata.edition.data.datasource.local.EditionPushSectionsDataSource
import nl.pellatix.edition.domaindata.edition.data.datasource.remote.PapersApi
import nl.pellatix.edition.domaindata.edition.data.repository.ArchivePapersRepositoryImpl
import nl.pellatix.edition.domaindata.edition.data.repository.EditionClassicPaperRepositoryImpl
import nl.pellatix.edition.domaindata.edition.data.repository.EditionPushBannerRepositoryImpl
import nl.pellatix.edition.domaindata.edition.data.repository.EditionToggleStateRepositoryImpl
import nl.pellatix.edition.domaindata.edition.domain.repository.ArchivePapersRepository
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionClassicPaperRepository
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionPushBannerRepository
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionToggleStateRepository
import nl.pellatix.edition.domaindata.edition.domain.usecase.ClassicPaperDownloadUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetArchivePapersUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetEditionToggleStateUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.IsClassicPaperDownloadedUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.SetPreferredEditionToggleStateUseCase
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class EditionDataModule {

    @Provides
    @Singleton
    fun provideEditionToggleStateRepository(@ApplicationContext context: Context): EditionToggleStateRepository =
        EditionToggleStateRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context))

    @Provides
    fun provideGetEditionToggleStateUseCase(repository: EditionToggleStateRepository, brand: DpgBrand) =
        GetEditionToggleStateUseCase(repository, brand)

    @Provides
    fun provideSetPreferredEditionToggleStateUseCase(repository: EditionToggleStateRepository) =
        SetPreferredEditionToggleStateUseCase(repository)

    /**
     * On the app's host, with the user's token (or the app's basic auth when signed out).
     */
    @Provides
    fun providePapersApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): PapersApi =
        Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
            .client(retrofitBuilder.bearerWithFallbackClient)
            .build()
            .create(PapersApi::class.java)

    @Provides
    fun provideArchivePapersRepository(papersApi: PapersApi): ArchivePapersRepository =
        ArchivePapersRepositoryImpl(LivePapersDtoResponseMapper(), papersApi)

    @Provides
    fun provideEditionClassicPaperRepository(
        classicPaperDataSource: ClassicPaperDataSource,
        papersApi: PapersApi,
    ): EditionClassicPaperRepository =
        EditionClassicPaperRepositoryImpl(classicPaperDataSource, InternalStorageFileStateMapper(), papersApi)

    @Provides
    fun provideGetArchivePapersUseCase(repository: ArchivePapersRepository) = GetArchivePapersUseCase(repository)

    @Provides
    fun provideIsClassicPaperDownloadedUseCase(repository: EditionClassicPaperRepository) =
        IsClassicPaperDownloadedUseCase(repository)

    @Provides
    fun provideClassicPaperDownloadUseCase(repository: EditionClassicPaperRepository) =
        ClassicPaperDownloadUseCase(repository)

    @Provides
    @Singleton
    fun provideEditionPushBannerRepository(
        getPushSectionsUseCase: GetPushSectionsUseCase,
        configManager: ConfigManager,
    ): EditionPushBannerRepository = EditionPushBannerRepositoryImpl(
        EditionPushSectionsDataSource(DataStoreStorage("edition_push_banner_data_storage")),
        getPushSectionsUseCase,
        configManager,
    )
}
