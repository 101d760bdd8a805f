/*
 * Builds the OverviewPageApi for Hilt's SingletonComponent through Retrofit. It takes an OkHttp
 * client from the injected RetrofitBuilder according to a fixed auth type, derives a Json from the
 * builder's shared one with extra contextual and fallback serializers, and plugs that Json in as
 * the body converter. The serializers module has to be assembled before the Json is created,
 * because the Json builder reads it at construction.
 */
package nl.pellatix.edition.overview.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import nl.pellatix.edition.overview.data.OverviewPageApi
import nl.pellatix.edition.overview.data.dto.OverviewPageBlockDto
import nl.pellatix.edition.overview.data.dto.OverviewPageBlockUnknownDtoSerializer
import nl.pellatix.edition.overview.data.dto.OverviewPageBodyHeaderBlockDto
import nl.pellatix.edition.overview.data.dto.OverviewPageTapActionDto
import nl.pellatix.edition.overview.data.dto.ZonedDateTimeSerializer
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentElementDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageContentFooterDto
import nl.pellatix.edition.overview.data.dto.content.OverviewPageMediaDto
import nl.pellatix.network.AuthType
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import nl.pellatix.network.retrofit.polymorphicFallback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface OverviewPageModule {

    companion object {
        @Provides
        fun provideOverviewSectionsApi(
            retrofitBuilder: RetrofitBuilder,
            appBaseUrl: HttpUrl,
        ): OverviewPageApi {
            // Fixed value, so of the branches below only the bearer-with-basic-fallback client is
            // ever selected.
            val authType = AuthType.BearerWithBasicFallback
            // Unknown polymorphic types fall back to their "unknown" DTOs instead of failing.
            val module = SerializersModule {
                // Registers ZonedDateTimeSerializer for ZonedDateTime values that are looked up
                // contextually, such as properties marked @Contextual.
                contextual(ZonedDateTime::class, ZonedDateTimeSerializer)
                // Block DTOs use a standalone fallback serializer object, while the other five
                // base classes use the generated serializer of their nested UnknownDto.
                polymorphicFallback(
                    baseClass = OverviewPageBlockDto::class,
                    fallbackSerializer = OverviewPageBlockUnknownDtoSerializer,
                )
                polymorphicFallback(
                    baseClass = OverviewPageBodyHeaderBlockDto::class,
                    fallbackSerializer = OverviewPageBodyHeaderBlockDto.UnknownDto.serializer(),
                )
                polymorphicFallback(
                    baseClass = OverviewPageTapActionDto::class,
                    fallbackSerializer = OverviewPageTapActionDto.UnknownDto.serializer(),
                )
                polymorphicFallback(
                    baseClass = OverviewPageContentFooterDto::class,
                    fallbackSerializer = OverviewPageContentFooterDto.UnknownDto.serializer(),
                )
                polymorphicFallback(
                    baseClass = OverviewPageMediaDto::class,
                    fallbackSerializer = OverviewPageMediaDto.UnknownDto.serializer(),
                )
                polymorphicFallback(
                    baseClass = OverviewPageContentElementDto::class,
                    fallbackSerializer = OverviewPageContentElementDto.UnknownDto.serializer(),
                )
            }
            // Used as an expression without an else branch, so it compiles only while these three
            // branches cover every AuthType value, and a new auth type needs a branch here.
            val client: OkHttpClient = when (authType) {
                AuthType.BearerWithBasicFallback -> retrofitBuilder.bearerWithFallbackClient
                AuthType.BearerOnly -> retrofitBuilder.bearerOnlyTypeClient
                AuthType.None -> retrofitBuilder.noAuthClient
            }
            // Inherits the shared Json's settings and appends this module to its serializers
            // module, so the shared registrations stay available alongside these.
            val json = Json(retrofitBuilder.json) {
                serializersModule = retrofitBuilder.json.serializersModule + module
            }
            // Request and response bodies are encoded and decoded with this Json and declared as
            // application/json.
            val factory: Converter.Factory = json.asConverterFactory("application/json".toMediaType())
            // Endpoint paths in OverviewPageApi resolve against appBaseUrl, and
            // ResultAdapterFactory is consulted for call return types before Retrofit's built-in
            // adapters.
            return Retrofit.Builder()
                .baseUrl(appBaseUrl)
                .addCallAdapterFactory(ResultAdapterFactory())
                .addConverterFactory(factory)
                .client(client)
                .build()
                .create(OverviewPageApi::class.java)
        }
    }
}
