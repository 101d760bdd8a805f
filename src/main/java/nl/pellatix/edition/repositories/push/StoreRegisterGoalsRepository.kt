/*
 * Declares a suspend repository that saves which goal-alert teams are selected for a league. The
 * companion builds the implementation from a Context, using a Retrofit API aimed at the live-feed
 * host with the authenticated client and shared Moshi instance, plus the PushTokenRepository, and
 * runs the work on Dispatchers.IO.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Callers receive a RepositoryResult rather than a bare value, and network errors may also be
 * thrown as NetworkApiException.
 */
interface StoreRegisterGoalsRepository {
	@Throws(NetworkApiException::class)
	suspend fun storeGoalAlertTeams(league: GoalAlertLeague,
	                                selectedTeams: List<GoalAlertTeam>): RepositoryResult<Void>

	/**
	 * Uses the same host, client and converter setup as StorePushCategoriesRepository, so both
	 * APIs reach the same server.
	 */
	companion object : SingletonHolder<StoreRegisterGoalsRepository, Context>({ context ->
		val baseUrl = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()

		val retrofit = Retrofit.Builder()
			.baseUrl(baseUrl)
			.client(OkHttpClientAuthenticated.getInstance(context))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
			.build()
			.create(StoreRegisterGoalsRetrofit::class.java)

		// The push token is not passed in by callers; the implementation gets it from this
		// repository.
		val pushTokenRepository = PushTokenRepository.getInstance(context)

		// Dispatchers.IO is passed in as a constructor argument rather than being fixed inside the
		// implementation, so the dispatcher its calls run on is chosen here.
		StoreRegisterGoalsRepositoryRetrofit(Dispatchers.IO, retrofit,
			pushTokenRepository)
	})
}
