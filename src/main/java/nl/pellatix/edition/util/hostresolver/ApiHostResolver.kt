package nl.pellatix.edition.util.hostresolver

import android.content.Context
import nl.pellatix.edition.util.ApiHostRepo
import okhttp3.HttpUrl

interface ApiHostResolver {

    companion object {
        /**
         * Returns a new ContentApiHostResolver on every call, backed by the app's resources
         * and the host repository for this context.
         */
        fun instance(context: Context): ApiHostResolver {
            return ContentApiHostResolver(
                context,
                ApiHostRepo.Factory.create(context)
            )
        }
    }

    fun credentialsRedirectUrl(): HttpUrl

    fun editionContentHostName(): HttpUrl

    fun liveFeedArticleBaseHostName(): HttpUrl

    fun liveFeedBaseHostName(): HttpUrl

    fun liveFeedNativeBaseHostName(): HttpUrl

    fun preflightDownloadUrl(): HttpUrl
}
