package be.pellatix.advertising.banner.enrichments.service

import be.pellatix.advertising.banner.base.log
import be.pellatix.advertising.banner.enrichments.models.CreativeEnrichmentModel
import be.pellatix.advertising.banner.enrichments.models.FeedEnrichment
import be.pellatix.advertising.banner.provider.ConfigProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

private val client by lazy { OkHttpClient() }
private val json = Json { ignoreUnknownKeys = true }

/** The body of a successful GET, else null (logged). */
private fun get(url: String?): String? = runCatching {
    val httpUrl = url?.toHttpUrlOrNull() ?: return null
    client.newCall(Request.Builder().url(httpUrl).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
}.onFailure { log("Enrichment request failed: $it") }.getOrNull()

/**
 * Fetches a creative's enrichment from the enrichment server (config "xandr.enrichmentUrl"):
 * GET {enrichmentUrl}/{creativeId}; null when there is none or the call fails.
 */
class CreativeEnrichmentService(private val baseUrl: String?) {
    suspend fun fetch(creativeId: String): CreativeEnrichmentModel? = baseUrl?.let { url ->
        get("${url.trimEnd('/')}/$creativeId")?.let { body ->
            runCatching { json.decodeFromString(CreativeEnrichmentModel.serializer(), body) }.getOrNull()
        }
    }

    object Factory {
        fun create() = CreativeEnrichmentService(ConfigProvider.config?.xandr?.enrichmentUrl)
    }
}

/**
 * Fetches a feed enrichment: the feed's object under the slot's feed context (or the first one;
 * a feed that is one flat object is that object).
 */
class FeedEnrichmentService {
    suspend fun fetch(enrichment: FeedEnrichment, feedContext: String?): JsonObject? =
        get(enrichment.url)?.let { body ->
            runCatching {
                when (val feed = json.parseToJsonElement(body)) {
                    is JsonArray -> feed.firstOrNull()?.jsonObject
                    is JsonObject -> (feedContext?.let { feed[it] } ?: feed.values.firstOrNull() as? JsonObject ?: feed).jsonObject
                    else -> null
                }
            }.getOrNull()
        }

    object Factory {
        fun create() = FeedEnrichmentService()
    }
}
