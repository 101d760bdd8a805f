/*
 * Declares a suspend repository for saving a device's news push categories for a push token. The
 * companion builds the one implementation from a Context: it points Retrofit at the live-feed host
 * with the authenticated OkHttp client and the shared Moshi instance, then wraps the created API.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import java.io.IOException
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stores the push categories of a device.
 */
interface StorePushCategoriesRepository {
    /**
     * Store the provided categories for the given push token.
     */
    @Throws(NetworkApiException::class, IOException::class)
    suspend fun storePushCategories(token: String, categories: List<String>)

	/**
	 * The lambda given to SingletonHolder receives a Context and returns the instance that
	 * getInstance hands out.
	 */
	companion object : SingletonHolder<StorePushCategoriesRepository, Context>({ context ->
		val baseUrl = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()

		// Request bodies are serialized with the Moshi instance from PageRenderingParser, so the
		// adapters registered there decide the JSON shape.
		val retrofit = Retrofit.Builder()
			.baseUrl(baseUrl)
			.client(OkHttpClientAuthenticated.getInstance(context))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
			.build()
			.create(StorePushCategoriesRetrofit::class.java)

		StorePushCategoriesRepositoryRetrofit(retrofit)
	})
}
