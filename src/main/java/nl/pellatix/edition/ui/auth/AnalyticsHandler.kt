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
  @Suppress("UNCHECKED_CAST")
  override fun onAnalyticsEvent(analyticsEvent: List<Map<String, Any?>>) {
    analyticsEvent.forEach { item -> item.forEach { entry ->
      analyticsDispatcher.newPlainEvent(entry.key, entry.value as Map<String, String>) }
    }
  }
}
