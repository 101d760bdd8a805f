/*
 * Pairs an event name with the WritableMap of arguments delivered with it.
 */
package be.pellatix.advertising.banner.base.communication

import com.facebook.react.bridge.WritableMap

data class ReactMessage(
  val eventName: String,
  val arguments: WritableMap,
)
