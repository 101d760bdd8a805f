/*
 * Builds the guide's Retrofit service: one shared OkHttp client stamps each request with the API
 * key, a versioned Accept type and the User-Agent, and Moshi decodes the bodies.
 */
package net.pellatix.watchmen.epg.api

import android.os.Build
import net.pellatix.watchmen.epg.TVGuide
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal val USER_AGENT = "EPG/2.0.6 (net.pellatix.watchmen.epg; build:2; Android " +
  Build.VERSION.SDK_INT +
  ") okhttp/4.7.2"

/**
 * The API key is read inside the interceptor, so each request uses the value that is current when
 * it is sent.
 */
internal val okHttp = OkHttpClient
  .Builder()
  .addInterceptor(Interceptor { chain ->
    chain.proceed(
      chain
        .request()
        .newBuilder()
        .header("x-api-key", TVGuide.configuration.apiKey)
        .header("Accept", "application/vnd.epg-bff-v2+json")
        .header("User-Agent", USER_AGENT)
        .build()
    )
  }).build()

/**
 * Each call builds a new Retrofit instance with the current base URL.
 */
internal fun getEpgBffService(): EPGBFFService {
  return Retrofit.Builder()
    .baseUrl(TVGuide.configuration.baseUrl)
    .client(okHttp)
    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
    .build()
    .create(EPGBFFService::class.java)
}
