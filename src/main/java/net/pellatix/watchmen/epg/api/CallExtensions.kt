/*
 * Runs a blocking Retrofit call on the IO dispatcher and exposes its body as a Deferred.
 */
package net.pellatix.watchmen.epg.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.HttpException

internal fun <T> Call<T>.async(): Deferred<T?> =
  CoroutineScope(Dispatchers.IO).async {
    val response = execute()
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    // A successful response with no body yields null.
    response.body()
  }
