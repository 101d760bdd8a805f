/*
 * Adds writable login, tracking-id and scope state to EventFactory.
 */
package nl.pellatix.edition.repositories.analytics

interface MutableEventFactory : EventFactory {
    var loggedIn: Boolean
    var userTrackingId: String?
    var analyticsScope: AnalyticsScope
}
