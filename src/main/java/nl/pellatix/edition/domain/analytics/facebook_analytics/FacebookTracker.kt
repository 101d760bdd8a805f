/*
 * Forwards analytics events from FacebookEventTransmitter.facebookSubject to a Facebook
 * AppEventsLogger, gated by marketing consent. Property initializers run in order, so the SDK is
 * configured and the logger created before the init block subscribes. Lifecycle callbacks drop the
 * subscription on each activity pause and renew it on resume. setMarketingConsent later changes
 * the consent flag and the SDK's collection switches.
 */
package nl.pellatix.edition.domain.analytics.facebook_analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import io.reactivex.disposables.Disposable

import nl.pellatix.edition.domain.analytics.FacebookAnalytics

class FacebookTracker(
  private val context: Context,
  private val facebookAppId: String,
  private val facebookAppName: String,
  private val isMarketingConsentGiven: Boolean
) : FacebookAnalytics {

  /**
   * Must stay above facebookLogger: initializeFacebookSdk sets this flag, and a later initializer
   * would reset it to false.
   */
  private var isConsentGiven: Boolean = false

  private val facebookLogger: AppEventsLogger = initializeFacebookSdk()

  private var subjectDisposable: Disposable? = null

  companion object {
    private const val METHOD = "method"
    private const val LOG_EVENT = "logevent"
    private const val EVENT_NAME = "event_name"
  }

  init {
    subjectDisposable =
      FacebookEventTransmitter.facebookSubject.subscribe(this::track)

    registerLifecycleForDispose()
  }

  private fun initializeFacebookSdk(): AppEventsLogger {
    isConsentGiven = isMarketingConsentGiven

    FacebookSdk.setAutoLogAppEventsEnabled(isConsentGiven)
    FacebookSdk.setAdvertiserIDCollectionEnabled(isConsentGiven)

    if (isConsentGiven) {
      FacebookSdk.setApplicationName(facebookAppName)
      FacebookSdk.setApplicationId(facebookAppId)
      FacebookSdk.fullyInitialize()
    }
    // The logger is created even without consent; trackEvent checks the flag before each log.
    return AppEventsLogger.newLogger(context)
  }

  private fun track(event: MutableMap<String, Any?>) {
    // Only the "logevent" method is handled; other or missing values are ignored.
    when (event[METHOD]) {
      LOG_EVENT -> trackEvent(event)
    }
  }

  private fun trackEvent(event: MutableMap<String, Any?>) {
    if (isConsentGiven) {
      // Removing "method" mutates the caller's map so it is not sent as a parameter. For example,
      // {method=logevent, event_name=open, id=7} becomes the bundle {event_name="open", id="7"}; a
      // null value becomes the string "null".
      event.remove(METHOD)

      val eventBundle = Bundle()
      event.entries.forEach { entry ->
        eventBundle.putString(entry.key, entry.value.toString())
      }

      facebookLogger.logEvent(event[EVENT_NAME]?.toString(), eventBundle)
    }
  }

  override fun setMarketingConsent(isMarketingConsentGiven: Boolean) {
    isConsentGiven = isMarketingConsentGiven

    FacebookSdk.setAdvertiserIDCollectionEnabled(isMarketingConsentGiven)
    FacebookSdk.setAutoLogAppEventsEnabled(isConsentGiven)
  }

  private fun registerLifecycleForDispose() {
    (context.applicationContext as Application)
      .registerActivityLifecycleCallbacks(object :
          Application.ActivityLifecycleCallbacks {
          override fun onActivityPaused(activity: Activity) {
            // Events emitted between pause and the next resume reach no subscription here.
            subjectDisposable?.dispose()
          }

          override fun onActivityResumed(activity: Activity) {
            // Disposing first keeps a single active subscription, so events are not logged twice.
            subjectDisposable?.dispose()
            subjectDisposable =
              FacebookEventTransmitter.facebookSubject.subscribe(this@FacebookTracker::track)
          }

          override fun onActivityStarted(activity: Activity) {
          }

          override fun onActivityDestroyed(activity: Activity) {
          }

          override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
          ) {
          }

          override fun onActivityStopped(activity: Activity) {
          }

          override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
          ) {
          }
        })
  }
}
