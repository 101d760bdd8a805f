package nl.garnolin.mcdpg.amalia.bff.network.client.http

import okhttp3.OkHttpClient

/** A configuration of a BFF client's OkHttp builder (interceptors, timeouts). */
typealias OkHttpConfiguration = OkHttpClient.Builder.() -> Unit
