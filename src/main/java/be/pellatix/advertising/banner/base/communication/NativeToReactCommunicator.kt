/*
 * Forwards a ReactMessage's event name and argument map, together with the originating view, to
 * PropertyEvent.propertyCallback.
 */
package be.pellatix.advertising.banner.base.communication

import android.view.View

import be.pellatix.advertising.banner.base.PropertyEvent

class NativeToReactCommunicator {

  fun postToRN(view: View, message: ReactMessage) {
    PropertyEvent.propertyCallback(message.eventName, view, message.arguments)
  }
}
