/*
 * Turns Firebase message data and its send time into a PellatixNotification through the parsing
 * helpers.
 */
package nl.pellatix.edition.domain.push

fun parseNotificationData(remoteMessageData: Map<String, String>, sentTime: Long): PellatixNotification =
    FirebaseMessageParsingHelpers.parseFirebaseMessage(remoteMessageData, sentTime)
