/*
 * Hilt module in the singleton component that binds AuthRepositoryImpl as the AuthRepository
 * implementation. It also offers a per-brand lookup of a constant token string.
 */
package nl.pellatix.edition.identity.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.identity.domain.repository.AuthRepository

@Module
@InstallIn(SingletonComponent::class)
interface AuthModule {
    /**
     * The method has no body; Hilt supplies AuthRepositoryImpl wherever AuthRepository is
     * injected.
     */
    @Binds
    fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    companion object {
        fun provideWebBasicAuthToken(brand: DpgBrand) = when (brand) {
            DpgBrand.Humo -> "aHVtbzpnb2h1bW8="
            DpgBrand.Parool -> "cGFyb29sNzU6cGFyb29sNzU="
            DpgBrand.Trouw -> "dHJuOnRybg=="
            DpgBrand.Volkskrant -> "dmtnbzp2a2dv"
            DpgBrand.DeMorgen -> "ZGV2cGFuZGFzc3F1YWQ6ZG9uYXRlbm93"
            DpgBrand.Libelle -> "bGliZWxsZTpnb2xpYmVsbGU="
            DpgBrand.Margriet -> "bWFyZ3JpZXQ6Z29tYXJncmlldA=="
        }
    }
}
