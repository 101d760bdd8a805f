/*
 * Wraps one Ktor request builder. Each section gives its block a Values whose add writes either
 * query parameters or headers, so callers use with(key, value) for both.
 */
package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter

/**
 * Adds query parameters and headers to a request; a null value adds nothing.
 */
class AmaliaHttpClientBuilder(private val builder: HttpRequestBuilder) {

    fun urlParameters(block: Values.() -> Unit) {
        Values { key, value -> builder.parameter(key, value) }.block()
    }

    fun headers(block: Values.() -> Unit) {
        Values { key, value -> builder.header(key, value) }.block()
    }

    class Values(private val add: (String, String) -> Unit) {
        fun with(key: String, value: Any?) {
            // A value is sent as its toString, so 5 becomes "5"; a null skips the key entirely.
            if (value != null) add(key, value.toString())
        }
    }
}
