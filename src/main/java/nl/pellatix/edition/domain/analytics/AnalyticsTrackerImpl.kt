/*
 * Passes AnalyticsTracker calls unchanged to a FirebaseAnalytics instance. By default this is the
 * one FirebaseAnalytics.getInstance returns for the given context, but another instance can be
 * passed in.
 */
package nl.pellatix.edition.domain.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTrackerImpl(
    context: Context,
    private val firebaseTracker: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
) : AnalyticsTracker {

    override fun setUserProperty(key: String, value: String): Unit =
        firebaseTracker.setUserProperty(key, value)

    override fun logEvent(key: String, data: Bundle?): Unit = firebaseTracker.logEvent(key, data)
}
