/*
 * Turns network failures into values. The factory accepts only a Call whose type argument is
 * ResultOf<T, …>; Retrofit presents suspend functions to the factory in this form.
 * ResultCallAdapter tells Retrofit to convert the body as T. ResultCall wraps the real call and
 * always reports a successful Response that carries Success or Error. HTTP errors, failures passed
 * to onFailure and IOExceptions from execute therefore arrive as values rather than exceptions.
 */
package nl.pellatix.network.retrofit.adapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets an API method return `ResultOf<T, NetworkApiException>` (directly as a suspend function, or in a Call):
 * a successful response becomes [ResultOf.Success] of its body, an HTTP error or a failed call becomes
 * [ResultOf.Error] with the same [NetworkApiException] that runRetrofitCall throws. Other return types are
 * left to the other adapters.
 */
class ResultAdapterFactory : CallAdapter.Factory() {

    /**
     * Example: a method returning ResultOf<Article, NetworkApiException> is seen as
     * Call<ResultOf<Article, …>>, which gives a body type of Article. For a plain Call<Article>,
     * this returns null and Retrofit asks the next factory. The error type argument is not
     * checked.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ResultOf::class.java || resultType !is ParameterizedType) return null
        // T is fixed as Any? because the body type is only known at runtime; bodyType is what
        // drives conversion.
        return ResultCallAdapter<Any?>(getParameterUpperBound(0, resultType))
    }

    private class ResultCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Call<ResultOf<T, NetworkApiException>>> {
        /**
         * Makes the converter parse the body as T, not as ResultOf.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Call<ResultOf<T, NetworkApiException>> = ResultCall(call)
    }

    private class ResultCall<T>(private val delegate: Call<T>) : Call<ResultOf<T, NetworkApiException>> {

        override fun enqueue(callback: Callback<ResultOf<T, NetworkApiException>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Wrapping the result in Response.success keeps Retrofit's suspend bridge from
                    // throwing HttpException on a non-2xx response; the caller receives the Error
                    // value instead.
                    callback.onResponse(this@ResultCall, Response.success(response.toResult()))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Failures become Error values too, so the caller's callback only ever gets
                    // onResponse.
                    callback.onResponse(this@ResultCall, Response.success(ResultOf.Error(t.toNetworkApiException())))
                }
            })
        }

        /**
         * Only IOException is caught here; any other throwable from the delegate propagates.
         */
        override fun execute(): Response<ResultOf<T, NetworkApiException>> = try {
            Response.success(delegate.execute().toResult())
        } catch (cause: IOException) {
            Response.success(ResultOf.Error(cause.toNetworkApiException()))
        }

        @Suppress("UNCHECKED_CAST")
        private fun Response<T>.toResult(): ResultOf<T, NetworkApiException> =
            if (isSuccessful) {
                // A success with no body, for example a 204, gives Success(null) because the cast
                // is unchecked.
                ResultOf.Success(body() as T)
            } else {
                ResultOf.Error(
                    NetworkApiException.NetworkApiHttpException(
                        body = errorBody()?.string() ?: message(),
                        responseCode = code(),
                        cause = HttpException(this),
                    ),
                )
            }

        /**
         * Example: an UnknownHostException, as when DNS cannot resolve the host, is grouped with
         * timeouts as TimeoutException.
         */
        private fun Throwable.toNetworkApiException(): NetworkApiException = when (this) {
            is SocketTimeoutException, is UnknownHostException -> NetworkApiException.TimeoutException(this)
            else -> NetworkApiException.UnknownNetworkApiException(this)
        }

        /**
         * The clone wraps a clone of the delegate, so it can run again after this call has been
         * executed.
         */
        override fun clone(): Call<ResultOf<T, NetworkApiException>> = ResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
