/*
 * Starts a Cxense performance event builder from the user id map, site id, origin and event type.
 */
package be.pellatix.advertising.cxense

import be.pellatix.advertising.cxense.models.CxenseUserIdentifier

import com.cxense.cxensesdk.model.PerformanceEvent

internal object CxensePerformanceEventBuilderFactory {
  /**
   * The id map becomes the event's user identities; callers finish the returned builder.
   */
  fun create(userIds: Map<String, String>, siteId: String, origin: String, eventType: String) =
    PerformanceEvent.Builder(CxenseUserIdentifier.asUserIdentities(userIds), siteId, origin, eventType)
}
