/*
 * Starts a Cxense PageViewEvent builder for the given site id.
 */
package be.pellatix.advertising.cxense

import com.cxense.cxensesdk.model.PageViewEvent

internal object CxensePageViewEventBuilderFactory {
  fun create(siteId: String) = PageViewEvent.Builder(siteId)
}
