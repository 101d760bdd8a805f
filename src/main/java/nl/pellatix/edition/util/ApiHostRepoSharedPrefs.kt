/*
 * Implements the network package's ApiHostRepo by delegating each host property to prefString. The
 * values are therefore kept in the SharedPreferences passed in, under the key constants below,
 * rather than in fields. Reads and writes go through the SharedPreferencesString delegate for the
 * matching key. Two instances built on the same preferences object see each other's writes.
 */
package nl.pellatix.edition.util

import android.content.SharedPreferences

class ApiHostRepoSharedPrefs(sharedPrefs: SharedPreferences): nl.pellatix.network.httpnetwork.ApiHostRepo {
    /**
     * No default is passed, so prefString's null default applies to every property here.
     */
    override var liveFeedBaseHost by prefString(sharedPrefs, LIVE_FEED_API_HOST_KEY)
    override var liveFeedNativeBaseHost by prefString(sharedPrefs, LIVE_FEED_NATIVE_API_HOST_KEY)
    override var liveFeedArticleHost by prefString(sharedPrefs, LIVE_FEED_ARTICLE_HOST_KEY)
    override var editionContentHost by prefString(sharedPrefs, EDITION_CONTENT_API_HOST_KEY)
    /**
     * Key names do not have to match property names: editionPreflightHost is stored under
     * EDITION_PREFLIGHT_URL_KEY, and credentialsRedirectUrl under REDIRECT_URL.
     */
    override var editionPreflightHost by prefString(sharedPrefs, EDITION_PREFLIGHT_URL_KEY)
    override var editionMiscHost by prefString(sharedPrefs, EDITION_MISC_HOST_KEY)
    override var credentialsRedirectUrl by prefString(sharedPrefs, REDIRECT_URL)
    override var appBaseHost by prefString(sharedPrefs, APP_BASE_HOST_KEY)
    override var bffBaseHost by prefString(sharedPrefs, BFF_BASE_HOST_KEY)
    override var myAccountBaseHost by prefString(sharedPrefs, MY_ACCOUNT_BASE_HOST_KEY)
    private var cnvContentHost by prefString(sharedPrefs, CNV_CONTENT_HOST_KEY)

    /**
     * These string values are what gets persisted. Changing one leaves values saved under the old
     * key unreachable, so existing installs would read that host as unset.
     */
    companion object {
        private const val EDITION_PREFLIGHT_URL_KEY = "EDITION_PREFLIGHT_URL_KEY"
        private const val LIVE_FEED_ARTICLE_HOST_KEY = "LIVE_FEED_ARTICLE_HOST_KEY"
        private const val LIVE_FEED_API_HOST_KEY = "LIVE_FEED_API_HOST_KEY"
        private const val LIVE_FEED_NATIVE_API_HOST_KEY = "LIVE_FEED_NATIVE_API_HOST_KEY"
        private const val EDITION_CONTENT_API_HOST_KEY = "EDITION_CONTENT_API_HOST_KEY"
        private const val EDITION_MISC_HOST_KEY = "EDITION_MISC_HOST_KEY"
        private const val REDIRECT_URL = "REDIRECT_URL"
        private const val CNV_CONTENT_HOST_KEY = "CNV_CONTENT_HOST_KEY"
        private const val APP_BASE_HOST_KEY = "APP_BASE_HOST_KEY"
        private const val BFF_BASE_HOST_KEY = "BFF_BASE_HOST_KEY"
        private const val MY_ACCOUNT_BASE_HOST_KEY = "MY_ACCOUNT_BASE_HOST_KEY"
    }
}
