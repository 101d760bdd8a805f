/*
 * Wires the bookmark feature into the singleton graph. The repository interface resolves to
 * BookmarkRepositoryImpl, whose injected constructor takes the BookmarkApi built here. The update
 * use case is built from that repository and the authentication flow helper. Because the
 * implementation is a @Singleton, every injected BookmarkRepository shares one bookmark state.
 */
package nl.pellatix.edition.bookmark.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.bookmark.data.BookmarkApi
import nl.pellatix.edition.bookmark.data.BookmarkRepositoryImpl
import nl.pellatix.edition.bookmark.domain.UpdateBookmarkUseCase
import nl.pellatix.edition.bookmark.domain.repository.BookmarkRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface BookmarkModule {

    @Binds
    fun bindBookmarkRepository(impl: BookmarkRepositoryImpl): BookmarkRepository

    /**
     * This builds its own Retrofit instance on appBaseUrl and takes only the Json and the client
     * from retrofitBuilder.
     */
    companion object {
        /** Bookmarks belong to the logged-in user: sent with the user's token only. */
        @Provides
        fun provideBookmarkApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): BookmarkApi =
            Retrofit.Builder()
                .baseUrl(appBaseUrl)
                .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
                .client(retrofitBuilder.bearerOnlyTypeClient)
                .build()
                .create(BookmarkApi::class.java)

        @Provides
        fun provideUpdateBookmarkUseCase(repository: BookmarkRepository, authenticationFlowHelper: AuthenticationFlowHelper) =
            UpdateBookmarkUseCase(repository, authenticationFlowHelper)
    }
}
