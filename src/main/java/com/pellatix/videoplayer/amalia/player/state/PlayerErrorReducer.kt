/*
 * Turns player exceptions into AmaliaException subtypes and passes each one to the StateReducer's
 * onAmaliaException. An ExoPlaybackException caused by an HTTP invalid-response-code error with
 * status 403 or 451 becomes a GeoException. Every other ExoPlaybackException is wrapped in an
 * ExoException, and any other exception is wrapped in an InternalException.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.pellatix.videoplayer.amalia.exception.ExoException
import com.pellatix.videoplayer.amalia.exception.GeoException
import com.pellatix.videoplayer.amalia.exception.InternalException

class PlayerErrorReducer(val stateReducer: StateReducer) {

  fun handlePlayerError(exception: Exception) =
      when (exception) {
        is ExoPlaybackException -> handleExoPlaybackException(exception)
        else -> handleGenericException(exception)
      }

  fun handleExoPlaybackException(exception: ExoPlaybackException) {
    fun throwExoException() {
      stateReducer.onAmaliaException(ExoException(exception))
    }

    // Only the direct cause is inspected, so an HTTP status error nested deeper is reported as an
    // ExoException.
    when (exception.cause) {
      is HttpDataSource.InvalidResponseCodeException -> {
        (exception.cause as? HttpDataSource.InvalidResponseCodeException)?.let {
          when (it.responseCode) {
            // 403 Forbidden and 451 Unavailable For Legal Reasons are reported as geo blocking
            403, 451 -> stateReducer.onAmaliaException(GeoException())
            else -> throwExoException()
          }
        } ?: throwExoException()
      }
      else -> throwExoException()
    }
  }

  fun handleGenericException(exception: Exception) {
    stateReducer.onAmaliaException(InternalException(exception))
  }
}
