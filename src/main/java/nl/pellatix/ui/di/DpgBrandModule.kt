/*
 * Hilt module in the singleton component that provides a DpgBrand built from the fixed flavour
 * name "parool".
 */
package nl.pellatix.ui.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.common.DpgBrand

@Module
@InstallIn(SingletonComponent::class)
internal class DpgBrandModule {
    @Provides
    fun providesDpgBrand(): DpgBrand {
        return DpgBrand.fromFlavour("parool")
    }
}
