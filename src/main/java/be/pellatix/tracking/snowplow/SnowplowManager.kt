/*
 * Converts app tracking events into Snowplow tracker events and sends them. First,
 * createSnowplowEvent maps a TrackingEvent to one of four SnowplowEvent kinds. Then the public
 * track dispatches on that kind, builds the matching library event and attaches the context
 * entities from createContexts. Every send ends in the private track, which sets the tracker's app
 * id from the current consent before each event and then reports a TrackingResponse to the
 * optional listener. A deep link with an empty URL is sent as a self-describing error event
 * instead.
 */
package be.pellatix.tracking.snowplow

import be.pellatix.tracking.TrackingResponseListener
import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.builder.AbTestsContextEventBuilder
import be.pellatix.tracking.builder.ConsentEventBuilder
import be.pellatix.tracking.builder.DeviceContextEventBuilder
import be.pellatix.tracking.config.AbTestsProvider
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.consent.ConsentReader
import be.pellatix.tracking.deviceContext.DeviceContext
import be.pellatix.tracking.snowplow.model.DeepLink
import be.pellatix.tracking.snowplow.model.PageView
import be.pellatix.tracking.snowplow.model.SnowplowEvent
import be.pellatix.tracking.snowplow.model.Structured
import be.pellatix.tracking.snowplow.model.Unstructured

import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

@Suppress("LongParameterList")
internal class SnowplowManager(
    private val tracker: TrackerController,
    private val snowplowConfig: TrackingConfig.Snowplow,
    private val consentReader: ConsentReader,
    private val deviceContext: DeviceContext,
    private val abTestsProvider: AbTestsProvider?,
    private val responseListener: TrackingResponseListener?,
    private val snowplowEventCreator: SnowplowEvent.Creator = SnowplowEvent.Creator,
    private val snowplowErrorBuilder: SnowplowErrorBuilder =
        SnowplowErrorBuilder(snowplowConfig.schema.trackingError),
    private val snowplowContextConverter: SnowplowContextConverter =
        SnowplowContextConverter(snowplowErrorBuilder),
    private val consentEventBuilder: ConsentEventBuilder = ConsentEventBuilder,
    private val deviceContextEventBuilder: DeviceContextEventBuilder = DeviceContextEventBuilder,
    private val abTestsContextEventBuilder: AbTestsContextEventBuilder = AbTestsContextEventBuilder
) {

    /**
     * Mapping is delegated to the creator, which receives the Snowplow config along with the
     * event.
     */
    fun createSnowplowEvent(event: TrackingEvent): SnowplowEvent {
        return snowplowEventCreator.create(event, snowplowConfig)
    }

    /**
     * Each of the four branches builds the library event and ends in the private track with its
     * own success response.
     */
    fun track(event: SnowplowEvent) {
        when (event) {
            is PageView -> trackPageView(event)
            is Structured -> trackStructuredEvent(event)
            is Unstructured -> trackUnstructuredEvent(event)
            is DeepLink -> trackDeepLinkEvent(event)
        }
    }

    /**
     * Delegates to the converter, which is built with this manager's error builder unless another
     * converter is passed in.
     */
    fun buildContext(parameters: Map<String, Any>): String {
        return snowplowContextConverter.buildContext(parameters)
    }

    private fun trackPageView(view: PageView) {
        val screenView = ScreenView(view.pageTitle)
        // The page URL is stored in the screen view's type field.
        screenView.type = view.pageUrl
        screenView.entities(createContexts(view))
        track(screenView, TrackingResponse.Info.PageViewTracked)
    }

    private fun trackStructuredEvent(structured: Structured) {
        val structuredEvent = com.snowplowanalytics.snowplow.event.Structured(structured.category, structured.action)
        structuredEvent.label = structured.label
        structuredEvent.property = structured.property
        structuredEvent.value = structured.value
        structuredEvent.entities(createContexts(structured))
        track(structuredEvent, TrackingResponse.Info.StructuredEventTracked)
    }

    private fun trackUnstructuredEvent(unstructured: Unstructured) {
        val event = SelfDescribing(unstructured.schema, unstructured.customData)
        event.entities(createContexts(unstructured))
        track(event, TrackingResponse.Info.UnstructuredEventTracked)
    }

    private fun trackDeepLinkEvent(link: DeepLink) {
        // An empty deep link URL is not sent as a DeepLinkReceived event. The else branch records
        // the method and parameters in an error event, attaches no contexts, and reports
        // EmptyDeepLinkUrl instead of a tracked response.
        if (link.deepLinkUrl.isNotEmpty()) {
            val event = DeepLinkReceived(link.deepLinkUrl).referrer(link.referrerUrl)
            event.entities(createContexts(link))
            track(event, TrackingResponse.Info.DeepLinkEventTracked)
        } else {
            val errorEvent = snowplowErrorBuilder.build(
                SnowplowErrorBuilder.ErrorType.DeepLink,
                link.method,
                link.parameters
            )
            track(
                event = SelfDescribing(errorEvent.schema, errorEvent.content),
                response = TrackingResponse.Failure.EmptyDeepLinkUrl()
            )
        }
    }

    /**
     * The list is built in this order: user context (structured events only), contexts extracted
     * from the event, consent, device, then A/B tests. Consent and device entries are added on
     * every call, so the result always holds at least two entries.
     */
    private fun createContexts(event: SnowplowEvent): MutableList<SelfDescribingJson> {
        val contexts = mutableListOf<SelfDescribingJson>()

        if (
            event is Structured &&
            event.userContext.isNotEmpty()
        ) {
            contexts.add(
                SelfDescribingJson(
                    snowplowConfig.schema.userContext,
                    event.userContext
                )
            )
        }

        contexts.addAll(snowplowContextConverter.extractContexts(event))
        contexts.add(consentEventBuilder.build(consentReader, snowplowConfig))
        contexts.add(deviceContextEventBuilder.build(deviceContext, snowplowConfig))

        // The A/B test context is added only when the config flag is on, a provider exists and its
        // list is non-empty. A null or empty list adds nothing.
        if (snowplowConfig.emitABTestContexts) {
            abTestsProvider
                ?.abTests
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    contexts.add(abTestsContextEventBuilder.build(it, snowplowConfig))
                }
        }

        return contexts
    }

    /**
     * Consent is read again on each send, so a consent change affects the next event without
     * rebuilding the manager. The listener is notified only after tracker.track returns.
     */
    private fun track(event: Event, response: TrackingResponse) {
        tracker.setAppId(calculateAppId(consentReader.isSnowplowAllowed, snowplowConfig))
        tracker.track(event)
        responseListener?.onEvent(response)
    }


    /**
     * For example, with appIdAndroid "app" and anonymousSuffix "-anon", a user who has not allowed
     * tracking gives "app-anon", and an allowed user gives "app".
     */
    private fun calculateAppId(allowed: Boolean, snowplow: TrackingConfig.Snowplow): String {
        val suffix = if (!allowed) {
            snowplow.trackerConfiguration.anonymousSuffix
        } else {
            ""
        }

        return snowplow.trackerConfiguration.appIdAndroid + suffix
    }
}
