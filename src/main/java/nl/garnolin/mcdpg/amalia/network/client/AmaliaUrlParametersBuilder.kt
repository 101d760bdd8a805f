package nl.garnolin.mcdpg.amalia.network.client

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Collects query parameters and sets them on a URL; a null value adds nothing, and a parameter the
 * URL already has is replaced.
 */
class AmaliaUrlParametersBuilder {
    private val parameters = linkedMapOf<String, String>()

    fun with(key: String, value: Any?): AmaliaUrlParametersBuilder = apply {
        if (value != null) parameters[key] = value.toString()
    }

    fun build(url: String): String = url.toHttpUrl().newBuilder()
        .apply { parameters.forEach { (key, value) -> setQueryParameter(key, value) } }
        .build()
        .toString()

    companion object {
        fun build(url: String, block: (AmaliaUrlParametersBuilder) -> Unit): String =
            AmaliaUrlParametersBuilder().apply(block).build(url)
    }
}
