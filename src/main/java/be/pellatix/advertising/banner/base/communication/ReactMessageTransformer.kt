/*
 * Converts an RNEvent into a ReactMessage that keeps the event's name and builds an argument map
 * from the wrapped AdResponse: its numeric code under "code" and its toString text under
 * "message"; a size-change event also carries its width and height in dp.
 */
package be.pellatix.advertising.banner.base.communication

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.model.RNEvent

import com.facebook.react.bridge.Arguments

class ReactMessageTransformer {

  fun transformRNEventToReactMessage(event: RNEvent): ReactMessage =
    when (event) {
      is RNEvent.Failure -> {
        ReactMessage(
          event.eventName,
          Arguments.createMap().apply {
            putInt("code", event.errorMessage.code)
            putString("message", event.errorMessage.toString())
          }
        )
      }
      is RNEvent.Event -> {
        ReactMessage(
          event.eventName,
          Arguments.createMap().apply {
            putInt("code", event.event.code)
            putString("message", event.event.toString())
            // Only AdChangedSize adds keys here; any other event yields just code and message.
            when (val adEvent = event.event) {
              is AdResponse.Event.AdChangedSize -> {
                putInt("width", adEvent.widthDp)
                putInt("height", adEvent.heightDp)
              }
              else -> Unit
            }
          }
        )
      }
    }
}
