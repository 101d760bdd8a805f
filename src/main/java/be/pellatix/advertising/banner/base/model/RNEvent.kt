/*
 * Wraps an AdResponse failure or event as an RNEvent subtype tagged with its fixed event name;
 * getPossibleEvents lists both names.
 */
package be.pellatix.advertising.banner.base.model

import be.pellatix.advertising.banner.base.AdResponse

sealed class RNEvent(val eventName: String) {

  data class Failure(val errorMessage: AdResponse.Failure) : RNEvent("onFailure")

  data class Event(val event: AdResponse.Event) : RNEvent("onEvent")

  companion object Events {
    fun getPossibleEvents(): List<String> = listOf(
      "onFailure",
      "onEvent",
    )
  }
}
