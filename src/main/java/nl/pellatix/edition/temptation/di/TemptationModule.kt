/*
 * Registers the paywall classes with Hilt for the whole application. The router and content
 * delegate interfaces are bound to their injectable implementations. The repository needs a server
 * URL read from resources, so it is built by hand in a provider.
 */
package nl.pellatix.edition.temptation.di

import android.app.Application
import be.pellatix.android.news.mobilepa.R
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.edition.temptation.data.repository.PayWallRepositoryImpl
import nl.pellatix.edition.temptation.domain.repository.PayWallRepository
import nl.pellatix.edition.temptation.presentation.PayWallContentDelegate
import nl.pellatix.edition.temptation.presentation.PayWallContentDelegateImpl
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.temptation.presentation.PayWallRouterImpl

@Module
@InstallIn(SingletonComponent::class)
interface TemptationModule {

    @Binds
    fun bindPayWallRouter(router: PayWallRouterImpl): PayWallRouter

    @Binds
    fun bindPayWallContentDelegate(delegate: PayWallContentDelegateImpl): PayWallContentDelegate

    companion object {
        /** The paywall server: the temptation_url_prod setting. */
        @Provides
        @Singleton
        fun providePayWallRepository(application: Application): PayWallRepository =
            PayWallRepositoryImpl(application, application.getString(R.string.temptation_url_prod))
    }
}
