/*
 * Defines article search, with a companion that builds its HTTP implementation on Dispatchers.IO.
 * That implementation calls SearchArticleApi through Retrofit, using an authenticated OkHttp
 * client, an RxJava2 call adapter and Moshi with the shared page-rendering parser.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.search.SearchResults
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface ArticleSearchRepository {

	/**
	 * Both searches default count to 50; the native variant also takes a Context and returns typed
	 * SearchResults.
	 */
	suspend fun searchArticles(queryString: String, count: Int = 50): RepositoryResult<Any?>

    suspend fun searchArticlesNative(context: Context, query: String, count: Int = 50): RepositoryResult<SearchResults?>

    /**
     * The use-native-search toggle is read when this factory runs. It picks either the native or
     * the regular live-feed host as the base URL.
     */
    companion object : SingletonHolder<ArticleSearchRepository, Context> ({
		ArticleSearchRepositoryHttp(
				Dispatchers.IO,
				Retrofit.Builder()
					.baseUrl(
						if (isFeatureToggled("use-native-search")) ApiHostResolver.instance(it).liveFeedNativeBaseHostName() else ApiHostResolver.instance(it).liveFeedBaseHostName()
					)
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
					.client(OkHttpClientAuthenticated.getInstance(it))
					.build()
					.create(SearchArticleApi::class.java)
		)
	})
}
