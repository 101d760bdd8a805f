/*
 * Routes each user profile event to the Cxense handler for its subtype. The four default handlers
 * are all built from the same CxenseSdk passed in, and callers may supply any of them instead.
 */
package be.pellatix.advertising.cxense

import be.pellatix.advertising.cxense.eventhandlers.CxenseConsentEventHandler
import be.pellatix.advertising.cxense.eventhandlers.CxenseLinkUserEventHandler
import be.pellatix.advertising.cxense.eventhandlers.CxensePageViewEventHandler
import be.pellatix.advertising.cxense.eventhandlers.CxensePerformanceEventHandler
import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.CxenseSdk

internal class CxenseEventsManager(
  cxenseSdk: CxenseSdk,
  private val pageViewEventHandler: CxensePageViewEventHandler = CxensePageViewEventHandler(cxenseSdk),
  private val performanceEventHandler: CxensePerformanceEventHandler = CxensePerformanceEventHandler(cxenseSdk),
  private val consentEventHandler: CxenseConsentEventHandler = CxenseConsentEventHandler(cxenseSdk),
  private val linkUserEventHandler: CxenseLinkUserEventHandler = CxenseLinkUserEventHandler(cxenseSdk)
) : EventsManager {
  /**
   * Because this when is used as an expression with no else branch, it must cover every
   * UserProfileEvent subtype, so adding a subtype fails compilation until a branch is added here.
   * The result is whatever the matched handler returns.
   */
  override fun handleEvent(userProfileEvent: UserProfileEvent) =
    when (userProfileEvent) {
      is UserProfileEvent.PageView -> pageViewEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.Performance -> performanceEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.Consents -> consentEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.LinkUsers -> linkUserEventHandler.handleEvent(userProfileEvent)
    }
}
