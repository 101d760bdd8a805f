/*
 * Builds the Koin definitions for the article audio data layer and exposes them as one list. The
 * intent resolver is built from three injected dependencies. The repository combines the URN API,
 * a mapper and the audio item repository, and the API uses the HTTP client of a provider. No
 * module is created at start, so each definition is built when it is first requested.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.di

import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.article.data.intent.AmaliaArticleAudioIntentResolver
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.ArticleAudioUrnApi
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client.ArticleAudioHttpClientProvider
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module = module(createdAtStart = false) {
    // Held as a single, so the registry lookup runs once, and error throws if nothing is
    // registered.
    single<AmaliaAudioArticleDataModule> {
        get<AmaliaModuleRegistry>().get(AmaliaAudioArticleDataModule::class)
            ?: error("No module registered for ${AmaliaAudioArticleDataModule::class}")
    }
}

private val networkModule: Module = module(createdAtStart = false) {
    // HTTP client
    factory<ArticleAudioHttpClientProvider> {
        ArticleAudioHttpClientProvider(
            ktorClientFactory = get(),
            json = get(qualifier = AmaliaKoinQualifierNetwork.apiLenientJson),
            myChannelsBrandHeaderInterceptor = get(),
            environmentProvider = get(),
            sdkSettings = get(),
        )
    }

    // API
    factory<ArticleAudioUrnApi> { ArticleAudioUrnApi(get<ArticleAudioHttpClientProvider>().httpClient) }
}

private val mapperModule: Module = module(createdAtStart = false) {
    factory<AmaliaArticleAudioMapper> { AmaliaArticleAudioMapper() }
}

private val repositoryModule: Module = module(createdAtStart = false) {
    factory<AmaliaArticleAudioRepository> {
        val api = get<ArticleAudioUrnApi>()
        val mapper = get<AmaliaArticleAudioMapper>()
        val repository = get<AmaliaAudioItemRepository>()
        // The constructor takes the API, the item repository and then the mapper, which is not the
        // order they are fetched above.
        AmaliaArticleAudioRepository(api, repository, mapper)
    }
}

private val resolverModule: Module = module(createdAtStart = false) {
    // Koin resolves each get() by the parameter type at that position.
    factory<AmaliaArticleAudioIntentResolver> { AmaliaArticleAudioIntentResolver(get(), get(), get()) }
}

/**
 * The repository and resolver use definitions from other modules in this list.
 */
public val audioArticleDataModules: List<Module> = listOf(amaliaModule,networkModule, mapperModule, repositoryModule, resolverModule)
