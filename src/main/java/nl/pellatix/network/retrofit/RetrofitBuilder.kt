package nl.pellatix.network.retrofit

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * The shared pieces an API module builds its Retrofit from: one OkHttp client per
 * [nl.pellatix.network.AuthType] and the shared [Json] settings.
 */
class RetrofitBuilder(
    val bearerWithFallbackClient: OkHttpClient,
    val bearerOnlyTypeClient: OkHttpClient,
    val noAuthClient: OkHttpClient,
    val json: Json,
)
