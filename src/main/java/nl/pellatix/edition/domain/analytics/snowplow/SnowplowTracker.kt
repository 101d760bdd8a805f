package nl.pellatix.edition.domain.analytics.snowplow

import android.app.Application
import android.content.Context

import com.pellatix.trackerproperties.MCDPGSnowplowTrackerHandler
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import com.snowplowanalytics.snowplow.tracker.events.PageView
import com.snowplowanalytics.snowplow.tracker.events.Structured
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson

import io.reactivex.disposables.Disposable

import nl.pellatix.edition.domain.analytics.SnowplowAnalytics

/**
 * This is the Snowplow implementation
 */
class SnowplowTracker(
  val context: Context,
  private val defaultPageUrl: String,
  snowplowAppId: String,
  currentSnowPlowConsentSource: () -> Boolean
) : SnowplowAnalytics {

  private class TrackerInstanceManager(
    context: Context,
    snowplowAppId: String,
    private val currentSnowPlowConsentSource: () -> Boolean
  ) {
    // Initialise with the value implied by currentSnowPlowConsentSource.
    // This makes the application with no consent start with an anonymous tracker
    // but after consent being granted, the default Tracker is used and simply starts sending events
    // there's no need to "migrate" history.
    private var lastKnownConsentValue = currentSnowPlowConsentSource()
    private var trackerCache: Tracker? = null

    private val emitter: Emitter =
      Emitter.EmitterBuilder(EMITTER_URI, context)
        .security(RequestSecurity.HTTPS)
        .build()

    private val consentTrackerBuilder: Tracker.TrackerBuilder =
      Tracker.TrackerBuilder(emitter, NAMESPACE, snowplowAppId, context)
        .applySelectivesDefaults()

    /**
     * Same emitter and namespace as the consent tracker; only the app id differs, with ".anon"
     * appended.
     */
    private val nonConsentTrackerBuilder: Tracker.TrackerBuilder =
      Tracker.TrackerBuilder(emitter, NAMESPACE, "$snowplowAppId.anon", context)
        .applySelectivesDefaults()

    /**
     * Shared by both builders so both trackers use the same session settings; foreground and
     * background timeouts use one value.
     */
    private fun Tracker.TrackerBuilder.applySelectivesDefaults(): Tracker.TrackerBuilder {
      base64(false)
      sessionContext(true)
      foregroundTimeout(1800)
      backgroundTimeout(1800)
      mobileContext(true)
      sessionCheckInterval(10)
      return this
    }

    private fun createTracker(consentGiven: Boolean): Tracker {
      return if (consentGiven) {
        Tracker.init(consentTrackerBuilder.build())
      } else {
        Tracker.init(nonConsentTrackerBuilder.build())
      }
    }

    /**
     * Consent is read on every access. When it changes, Tracker.close() drops the current instance
     * and a tracker with the other builder is created, so events never go through a tracker built
     * for the previous consent.
     */
    val tracker: Tracker
      get() {
        val currentConsent = currentSnowPlowConsentSource()

        if (currentConsent != lastKnownConsentValue) {
          Tracker.close()
          trackerCache = null
        }

        // The cache and the last known consent are updated together, so the next access compares
        // against the tracker actually in use.
        return (trackerCache ?: createTracker(currentConsent))
          .also { trackerCache = it }
          .also { lastKnownConsentValue = currentConsent }
      }
  }

  private val trackerInstance = TrackerInstanceManager(
    context, snowplowAppId, currentSnowPlowConsentSource
  )

  private val tracker: Tracker get() = trackerInstance.tracker

  private val subscriptionDisposable: Disposable =
    SnowplowEventTransmitter.Subjects.snowPlowSubject.subscribe(this::track)

  init {
    ResumePauseCallbacks().apply {
      setOnResume {
        setIsForeground()
      }
      setOnPause {
        setIsBackground()
      }
    }.let { callbacks ->
      (context.applicationContext as Application).registerActivityLifecycleCallbacks(callbacks)
    }

    // The MCD module gets a source for the current tracker instead of a tracker instance,
    // so it always asks for the tracker that matches the current consent.
    MCDPGSnowplowTrackerHandler.platformSnowPlowTrackerSource = { tracker }
  }

  private fun track(event: Map<String, Any?>) {
    when (event[METHOD]) {
      METHOD_SCREENVIEW -> trackPageview(event)
      METHOD_EVENT -> trackEvent(event)
    }
  }

  private fun setIsForeground() {
    tracker.session?.setIsBackground(false)
  }

  private fun setIsBackground() {
    tracker.session?.setIsBackground(true)
  }

  /**
   * Empty or missing urlName falls back to defaultPageUrl; an empty screenName stays "". The whole
   * event map, "method" included, is attached as custom data.
   */
  private fun trackPageview(event: Map<String, Any?>) {
    val urlName = optionalString(event, PAGE_URL_KEY, defaultPageUrl, true)
    val screenName = optionalString(event, PAGE_TITLE_KEY, "", false)

    PageView.builder()
      .pageUrl(urlName)
      .pageTitle(screenName)
      .customContext(
        listOf(
          SelfDescribingJson(CUSTOM_DATA_SCHEMA, event)
        )
      )
      .build()
      .let(this::track)
  }

  private fun track(pageView: PageView) {
    tracker.track(pageView)
  }

  /**
   * Missing key returns fallback. With replaceEmpty, "" also returns fallback; without it, "" is
   * kept. A non-String value throws ClassCastException from the cast.
   */
  private fun optionalString(
    data: Map<String, Any?>,
    key: String,
    fallback: String = "",
    replaceEmpty: Boolean = false
  ): String {
    val value = data[key] as String?

    return if (value != null && (!replaceEmpty || value.isNotEmpty())) {
      value
    } else {
      fallback
    }
  }

  /**
   * Example: {method=event, gigyaId=g1, setAction=click, section=news} gives category "IDs",
   * action "click", label "Gigya ID", user context {gigyaId=g1} and custom data {method=event,
   * section=news}.
   */
  private fun trackEvent(event: Map<String, Any?>) {
    val contexts = mutableListOf<SelfDescribingJson>()

    // Get category value from the event map (or from the default value) keyed with `setCategory`
    val category = optionalString(event, CATEGORY_KEY, CATEGORY_DEFAULT_VALUE)

    // Get action value from the event map (or from the default value) keyed with `setAction`
    val action = optionalString(event, ACTION_KEY, ACTION_DEFAULT_VALUE)

    // Get label value from the event map (or from the default value) keyed with `setLabel`
    val label = optionalString(event, LABEL_KEY, LABEL_DEFAULT_VALUE)

    // Create userContext. Copy the gigyaId entry and attach it to context.
    val userContextMap = event
      .filter { it.key == GIGYA_ID_KEY }
      .toMap()

    // User context
    if (userContextMap.isNotEmpty()) {
      contexts.add(
        SelfDescribingJson(USER_CONTEXT_SCHEMA, userContextMap)
      )
    }

    // Custom data. Copy all entries not in NON_CUSTOM_KEYS and attach them to context.
    val customMap = event
      .filter { !NON_CUSTOM_KEYS.contains(it.key) }
      .toMap()

    // Empty contexts are left out instead of sending an empty JSON payload.
    if (customMap.isNotEmpty()) {
      contexts.add(
        SelfDescribingJson(CUSTOM_DATA_SCHEMA, customMap)
      )
    }

    Structured.builder()
      .category(category)
      .action(action)
      .label(label)
      .customContext(
        contexts
      )
      .build()
      .let(tracker::track)
  }

  companion object {
    private const val NAMESPACE = "dpg"

    private const val EMITTER_URI = "c.garnolin.net"

    private const val METHOD = "method"
    private const val METHOD_SCREENVIEW = "page_view"
    private const val METHOD_EVENT = "event"

    private const val PAGE_URL_KEY = "urlName"
    private const val PAGE_TITLE_KEY = "screenName"

    private const val GIGYA_ID_KEY = "gigyaId"

    private const val CATEGORY_KEY = "setCategory"
    private const val CATEGORY_DEFAULT_VALUE = "IDs"

    private const val ACTION_KEY = "setAction"
    private const val ACTION_DEFAULT_VALUE = "AutoEvent"

    private const val LABEL_KEY = "setLabel"
    private const val LABEL_DEFAULT_VALUE = "Gigya ID"

    private const val CUSTOM_DATA_SCHEMA = "iglu:nl.pellatix/custom_data/jsonschema/1-0-9"
    private const val USER_CONTEXT_SCHEMA = "iglu:nl.pellatix/user_context/jsonschema/4-0-1"

    /**
     * Must list the same strings as GIGYA_ID_KEY and the category, action and label keys; any key
     * missing here also ends up in custom data.
     */
    private val NON_CUSTOM_KEYS = arrayOf("gigyaId", "setCategory", "setAction", "setLabel")
  }
}
