/*
 * Native event names used both when exporting event types and when emitting events.
 */
@file:JvmName("ArticleDetailWebViewManagerKt")

package nl.pellatix.edition.ui.shared.reactcomponent

val READY_EVENT_NAME = "ready"
val ERROR_EVENT_NAME = "receiveError"
val OPEN_URL_EVENT_NAME = "openUrl"
