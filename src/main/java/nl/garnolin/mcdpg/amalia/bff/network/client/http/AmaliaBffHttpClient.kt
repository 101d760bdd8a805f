package nl.garnolin.mcdpg.amalia.bff.network.client.http

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.io.IOException
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.model.AmaliaBffResponse
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * A client of the games BFF: gets a path, unwraps the response's result, and turns an HTTP error
 * into an AmaliaBffResponseHttpError (with the BFF's error body where it sent one).
 */
internal class AmaliaBffHttpClient(
    val httpClient: AmaliaHttpClient,
    private val errorConverter: AmaliaBffResponseHttpErrorConverter,
) {
    suspend inline fun <reified T> get(path: String): AmaliaResult<T> = try {
        val response = httpClient.ktorClient.get(httpClient.baseUrl + path)
        AmaliaResult.Success(response.body<AmaliaBffResponse<T>>().result)
    } catch (e: ResponseException) {
        AmaliaResult.Failure(toError(e.response.status.value, e.response.bodyAsText()))
    } catch (e: IOException) {
        AmaliaResult.Failure(AmaliaNetworkException.NetworkError)
    }

    fun toError(code: Int, body: String): Throwable =
        errorConverter.from(AmaliaNetworkException.HttpError(code, body))
}
