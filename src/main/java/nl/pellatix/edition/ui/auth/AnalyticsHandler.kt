package nl.pellatix.edition.ui.auth

import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newPlainEvent

/**
 * Util that passes analytics events from the PIP SDK to the app's analytics dispatcher.
 */
class AnalyticsHandler(
  val analyticsDispatcher: AnalyticsDispatcher
): AnalyticsDelegate {

  /**
   * Each map entry in every list item is dispatched as its own event, with the entry key and value
   * passed to newPlainEvent. An empty list or empty maps dispatch nothing.
   */
  override fun onAnalyticsEvent(analyticsEvent: List<Map<String, Map<String,String>>>) {
    analyticsEvent.forEach { item -> item.forEach { entry ->
      newPlainEvent(analyticsDispatcher, entry.key, entry.value) }
    }
  }
}
