package nl.pellatix.edition.domaindata.edition.di

import android.content.Context
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.edition.data.repository.EditionToggleStateRepositoryImpl
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionToggleStateRepository
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetEditionToggleStateUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.SetPreferredEditionToggleStateUseCase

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
}
