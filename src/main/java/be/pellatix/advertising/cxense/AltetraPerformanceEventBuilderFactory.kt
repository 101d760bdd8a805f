package be.pellatix.advertising.cxense

import be.pellatix.advertising.cxense.models.AltetraUserIdentifier

import com.cxense.cxensesdk.model.PerformanceEvent

internal object AltetraPerformanceEventBuilderFactory {
  /**
   * The user id map is converted to Altetra user identities before the builder is created.
   */
  fun create(userIds: Map<String, String>, siteId: String, origin: String, eventType: String) =
    PerformanceEvent.Builder(AltetraUserIdentifier.asUserIdentities(userIds), siteId, origin, eventType)
}
