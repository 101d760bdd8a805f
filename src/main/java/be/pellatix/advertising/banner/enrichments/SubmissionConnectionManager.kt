package be.pellatix.advertising.banner.enrichments

import be.pellatix.advertising.banner.base.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a filled leadform to its submit url, with the auction id: as a form when output is
 * "form", else as JSON. True when the server accepts it.
 */
class SubmissionConnectionManager(private val submitUrl: String, private val output: String? = null) {
    suspend fun submit(formData: Map<String, String>, auctionId: String): Boolean = withContext(Dispatchers.IO) {
        val fields = formData + ("auctionId" to auctionId)
        val body = if (output == "form") {
            FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        } else {
            JsonObject(fields.mapValues { JsonPrimitive(it.value) }).toString().toRequestBody("application/json".toMediaType())
        }
        runCatching {
            client.newCall(Request.Builder().url(submitUrl).post(body).build()).execute().use { it.isSuccessful }
        }.onFailure { log("Leadform submit failed: $it") }.getOrDefault(false)
    }

    private companion object {
        val client = OkHttpClient()
    }
}
