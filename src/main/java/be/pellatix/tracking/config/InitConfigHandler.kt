/*
 * Loads the tracking configuration as JSON text and builds a TrackingSDK from its trackers.
 * loadConfig picks the source: the shipped asset when the SHIPPED option is given, otherwise the
 * config service. If the service fails, it falls back to the text cached in private preferences
 * after the last good fetch. initialise decodes that text, reports any failure to the listener as
 * InvalidConfig and stores the created SDK in trackingSDK. Each new handler replaces the static
 * INSTANCE, and setConsent updates the reader that the SDK is given.
 */
package be.pellatix.tracking.config

import android.content.Context
import be.pellatix.tracking.AdvertisingIdProvider
import be.pellatix.tracking.R
import be.pellatix.tracking.TrackingResponseListener
import be.pellatix.tracking.TrackingSDK
import be.pellatix.tracking.base.model.TrackingResponse
import be.pellatix.tracking.consent.Consent
import be.pellatix.tracking.consent.ConsentReader
import be.pellatix.tracking.util.AppSetIdProvider
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gets the tracking config (shipped in the assets, from the config service, or cached from an
 * earlier start) and creates the TrackingSDK from it. The last handler built is INSTANCE, where the
 * Tag Manager transmitters find the SDK.
 */
class InitConfigHandler @JvmOverloads constructor(
    private val context: Context,
    private val platform: Platform,
    private val environment: Environment,
    private val apiKey: String,
    private val trackingResponseListener: TrackingResponseListener? = null,
    private val initialisationOptions: List<InitialisationOption> = emptyList(),
    private val configServiceUrl: String = context.getString(R.string.tracking_config_service_url),
    private val advertisingIdProvider: AdvertisingIdProvider? = null,
    private val abTestsProvider: AbTestsProvider? = null,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val consentReader = ConsentReader()
    /**
     * ignoreUnknownKeys skips extra fields in the config; the type key selects the subclass when
     * tracker configs are decoded polymorphically.
     */
    private val json = Json { ignoreUnknownKeys = true; classDiscriminator = "type" }
    private val cache = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)

    @Volatile
    var trackingSDK: TrackingSDK? = null
        private set

    init {
        // Set as soon as a handler is constructed, before initialise, so INSTANCE can hold a null
        // trackingSDK.
        INSTANCE = this
    }

    fun setConsent(consent: Consent?) {
        consentReader.consent = consent
    }

    /**
     * Blocks on the network: call it off the main thread. Without any config the SDK stays null and
     * the listener hears why.
     */
    fun initialise(): TrackingSDK? {
        // Runs before loading, so unless SHIPPED is also given, an unreachable service leaves no
        // cached fallback and initialisation fails.
        if (InitialisationOption.CLEAR_CACHE in initialisationOptions) {
            cache.edit().clear().apply()
        }
        // Any exception from loading or decoding ends here, including network and asset errors;
        // the message, or an empty string, goes into the failure.
        val (configs, type) = try {
            val (text, loadedType) = loadConfig()
            json.decodeFromString(TrackingConfigs.serializer(), text).trackers to loadedType
        } catch (e: Exception) {
            trackingResponseListener?.onEvent(TrackingResponse.Failure.InvalidConfig(e.message.orEmpty()))
            return null
        }
        return TrackingSDK.create(
            applicationContext = context.applicationContext,
            trackingConfigs = configs,
            advertisingIdProvider = advertisingIdProvider,
            listener = trackingResponseListener,
            appSetIdProvider = AppSetIdProvider(context.applicationContext),
            abTestsProvider = abTestsProvider,
            consentReader = consentReader,
            initConfigType = type
        ).also { trackingSDK = it }
    }

    private fun loadConfig(): Pair<String, InitConfigType> {
        if (InitialisationOption.SHIPPED in initialisationOptions) {
            return context.assets.open(shippedConfigName()).bufferedReader().use { it.readText() } to InitConfigType.SHIPPED
        }
        val remote = try {
            // The answer is decoded only to check it; text that fails to parse counts as no answer
            // and is never cached.
            fetchRemoteConfig()?.also { json.decodeFromString(TrackingConfigs.serializer(), it) }
        } catch (e: Exception) {
            null
        }
        if (remote != null) {
            cache.edit().putString(CACHE_KEY, remote).apply()
            return remote to InitConfigType.REMOTE
        }
        // Reached when the URL is empty or the fetch failed or was unsuccessful; initialise turns
        // the exception into InvalidConfig.
        val cached = cache.getString(CACHE_KEY, null) ?: throw IllegalStateException("no config service answer and no cached config")
        return cached to InitConfigType.CACHED
    }

    private fun fetchRemoteConfig(): String? {
        if (configServiceUrl.isEmpty()) return null
        val request = Request.Builder()
            .url("${configServiceUrl.trimEnd('/')}/${environment.path}/${platform.profileName}.json")
            .header("x-api-key", apiKey)
            .build()
        // use closes the response. A non-2xx status gives null rather than an exception, while I/O
        // errors propagate to loadConfig's catch.
        return client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    }

    private fun shippedConfigName() = "tracking/${environment.path}_${platform.profileName}.json"

    companion object {
        private const val CACHE_NAME = "tracking_sdk_config"
        private const val CACHE_KEY = "config"

        @JvmStatic
        @Volatile
        var INSTANCE: InitConfigHandler? = null
            private set
    }
}
