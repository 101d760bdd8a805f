/*
 * Supplies, through Hilt, the Retrofit client of the article API and the mapper that turns its
 * DTOs into the domain model. provideArticleApi derives its own Json from the shared one in
 * RetrofitBuilder. It adds fallback serializers for the three sealed DTO families and builds a
 * Retrofit service on that converter. Neither provider is scoped, so each injection builds a new
 * instance.
 */
package nl.pellatix.edition.article.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.article.data.converters.ArticleDtoMapper
import nl.pellatix.edition.article.data.datasource.remote.ArticleApi
import nl.pellatix.edition.article.data.datasource.remote.dto.BlockDto
import nl.pellatix.edition.article.data.datasource.remote.dto.EmbedDto
import nl.pellatix.edition.article.data.datasource.remote.dto.GroupChildBlockDto
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import nl.pellatix.network.retrofit.polymorphicFallback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/**
 * The article API on the app's base URL (bearer auth with basic fallback); unknown block, group
 * child and embed types read as their unknown DTOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object ArticleModule {

    @Provides
    fun provideArticleApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): ArticleApi {
        // Without these fallbacks, a blockType, group child type or embedType with no matching
        // @SerialName would make kotlinx.serialization throw and fail the whole article.
        val module = SerializersModule {
            polymorphicFallback(baseClass = BlockDto::class, fallbackSerializer = BlockDto.UnknownDto.serializer())
            polymorphicFallback(baseClass = GroupChildBlockDto::class, fallbackSerializer = GroupChildBlockDto.UnknownDto.serializer())
            polymorphicFallback(baseClass = EmbedDto::class, fallbackSerializer = EmbedDto.UnknownEmbedDto.serializer())
        }
        // Copies every setting of the shared Json and adds this module to its serializers, leaving
        // the shared instance unchanged.
        val json = Json(retrofitBuilder.json) {
            serializersModule = retrofitBuilder.json.serializersModule + module
        }
        // ResultAdapterFactory is the call adapter for the ResultOf return types that ArticleApi
        // declares.
        return Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(retrofitBuilder.bearerWithFallbackClient)
            .build()
            .create(ArticleApi::class.java)
    }

    @Provides
    fun provideArticleDtoMapper(configProvider: ConfigProvider): ArticleDtoMapper = ArticleDtoMapper(configProvider)
}
