/*
 * Builds the launch properties shared by the article-detail React screens as a Bundle.
 * createArticleDetailProps reads the system font scale, the screen size from the app features, the
 * social-media consent flag from the privacy-wall integration and the live-feed host name. It
 * stores each of these under one of the key constants declared here. Callers such as the fragments
 * then add their own entries to the returned bundle.
 */
@file:JvmName("ArticleDetailFragmentKt")

package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.os.Bundle
import android.provider.Settings

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.util.hostresolver.ApiHostResolver

const val KEY_APP_PROPS = "appProps"

const val KEY_PROP_FONT_SCALE = "fontScale"
const val KEY_PROP_STORAGE_PATH_PREFIX = "storagePathPrefix"
const val KEY_PROP_SCREEN_SIZE = "screenSize"
const val KEY_PROP_IS_SOCIAL_MEDIA_CONSENT = "isSocialMediaConsent"
const val KEY_PROP_LIVE_FEED_URL = "liveFeedArticleUrl"

fun createArticleDetailProps(
    context: Context,
    storagePathPrefix: String = ""
) = AppFeatureProvider.getInstance(context).let { appFeatures ->
    val integration = PrivacyWallIntegration.getInstance(context)
    val liveFeedArticleBaseHostName =
        ApiHostResolver.instance(context).liveFeedArticleBaseHostName().toString()

    // Falls back to 1 when the system has no font-scale value.
    val fontScale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 1f)

    Bundle().apply {
        putFloat(KEY_PROP_FONT_SCALE, fontScale)
        putString(KEY_PROP_STORAGE_PATH_PREFIX, storagePathPrefix)
        putString(KEY_PROP_SCREEN_SIZE, appFeatures.screenSize)
        putBoolean(KEY_PROP_IS_SOCIAL_MEDIA_CONSENT, integration.isSocialMediaConsentGivenSource)
        putString(KEY_PROP_LIVE_FEED_URL, liveFeedArticleBaseHostName)
    }
}
