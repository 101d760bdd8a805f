/*
 * Builds the AkamaiUrlProvider in the singleton component from two image domains in the app's
 * string resources, and exposes it both for injection and through an entry point.
 */
package nl.pellatix.edition.ui.components.image

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Hands the app's AkamaiUrlProvider to composables, which take no constructor injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AkamaiUrlProviderEntryPoint {
    /**
     * Read through Hilt's EntryPoints accessor with the application context.
     */
    val akamaiUrlProvider: AkamaiUrlProvider
}

@Module
@InstallIn(SingletonComponent::class)
object AkamaiUrlProviderModule {
    /**
     * Not scoped, so each injection or entry-point read builds a new provider from the string
     * resources.
     */
    @Provides
    fun provideAkamaiUrlProvider(@ApplicationContext context: Context): AkamaiUrlProvider =
        AkamaiUrlProvider(
            articleDomain = context.getString(R.string.akamai_article_image_domain),
            classicPaperDomain = context.getString(R.string.akamai_classic_paper_image_domain),
        )
}
