/*
 * Keeps the last publish info in memory and hands observer handling to ObservableBase. Observers
 * are notified only on a real change.
 */
package nl.pellatix.edition.repositories.eom

import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class MobileEditionPublishRepositoryImpl: Observable by ObservableBase(), MobileEditionPublishRepository {

    override var lastEditionPublishInfo: MobileEditionPublishedInfo? = null

        set(value) {
            // The comparison uses equals, so assigning an equal value, or null twice, sends no
            // notification.
            if (value != field) {
                field = value
                notifyObservers()
            }
        }
}
