/*
 * Declares nullable host and URL settings, plus a factory that backs the network package's
 * ApiHostRepo with a private preferences file.
 */
package nl.pellatix.edition.util

import android.content.Context

interface ApiHostRepo {
    var liveFeedBaseHost: String?
    var liveFeedNativeBaseHost: String?
    var liveFeedArticleHost: String?
    var editionContentHost: String?
    var editionPreflightHost: String?
    var editionMiscHost: String?
    var credentialsRedirectUrl: String?

    companion object Factory {
        // Returns the network package's ApiHostRepo type, not this interface; every call opens the
        // same "HostSharedPrefs" file, so all returned instances share the stored values.
        fun create(context: Context): nl.pellatix.network.httpnetwork.ApiHostRepo {
            val sharedPreferences = context.getSharedPreferences("HostSharedPrefs", Context.MODE_PRIVATE)
            return ApiHostRepoSharedPrefs(sharedPreferences)
        }
    }
}
