package be.pellatix.advertising.cxense

import be.pellatix.advertising.cxense.eventhandlers.AltetraConsentEventHandler
import be.pellatix.advertising.cxense.eventhandlers.AltetraLinkUserEventHandler
import be.pellatix.advertising.cxense.eventhandlers.AltetraPageViewEventHandler
import be.pellatix.advertising.cxense.eventhandlers.AltetraPerformanceEventHandler
import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

import com.cxense.cxensesdk.AltetraSdk

/**
 * Each handler defaults to one built on the same SDK instance; callers can supply their own.
 */
internal class AltetraEventsManager(
  altetraSdk: AltetraSdk,
  private val pageViewEventHandler: AltetraPageViewEventHandler = AltetraPageViewEventHandler(altetraSdk),
  private val performanceEventHandler: AltetraPerformanceEventHandler = AltetraPerformanceEventHandler(altetraSdk),
  private val consentEventHandler: AltetraConsentEventHandler = AltetraConsentEventHandler(altetraSdk),
  private val linkUserEventHandler: AltetraLinkUserEventHandler = AltetraLinkUserEventHandler(altetraSdk)
) : EventsManager {
  /**
   * Used as an expression with no else branch, so a new UserProfileEvent subtype will not compile
   * until a branch is added here.
   */
  override fun handleEvent(userProfileEvent: UserProfileEvent) =
    when (userProfileEvent) {
      is UserProfileEvent.PageView -> pageViewEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.Performance -> performanceEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.Consents -> consentEventHandler.handleEvent(userProfileEvent)
      is UserProfileEvent.LinkUsers -> linkUserEventHandler.handleEvent(userProfileEvent)
    }
}
