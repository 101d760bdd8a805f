package net.pellatix.pipoidcsdk.client

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * OidcService is the interface describing the login endpoints.
 */
internal interface OidcService {

    /**
     * This path is resolved against the base URL. Only the status and Location header are read, so
     * the body type is Any.
     */
    @POST("login/native")
    fun nativeLogin(@Body nativeLoginRequest: NativeLoginRequest): Call<Any>

    @POST("verify")
    fun verify(@Body verifyRequest: VerifyRequest): Call<VerifyResponse>

}
