/*
 * Gives the address of the user's account pages, built from the host that ApiHostResolver
 * resolves, and binds that implementation to the interface for the whole app through Hilt.
 */
package nl.pellatix.domain.myenvironment

import android.net.Uri
import androidx.core.net.toUri
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import nl.pellatix.network.httpnetwork.ApiHostResolver

/**
 * The address of the user's own account pages ("my environment").
 */
interface MyEnvironmentRepository {
    suspend fun fetchMyEnvironmentExternalUrl(): Uri
}

class MyEnvironmentRepositoryImpl @Inject constructor(
    private val apiHostResolver: ApiHostResolver,
) : MyEnvironmentRepository {
    /**
     * The host is turned to text and parsed with toUri, so the Uri holds exactly that host string.
     */
    override suspend fun fetchMyEnvironmentExternalUrl(): Uri = apiHostResolver.myAccountBaseHost().toString().toUri()
}

@Module
@InstallIn(SingletonComponent::class)
abstract class MyEnvironmentModule {
    /**
     * Lets callers inject the interface while Hilt builds the Impl through its Inject constructor.
     */
    @Binds
    abstract fun bindMyEnvironmentRepository(impl: MyEnvironmentRepositoryImpl): MyEnvironmentRepository
}
