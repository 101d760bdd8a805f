/*
 * Builds one flat model of a Xandr native response that templates and trackers read.
 * Factory.create copies the SDK's standard fields, turning missing required strings into empty
 * ones and leaving the optional ones null. It also decodes the "CUSTOM_ELEMENTS" native element
 * into a product name, sub items, feed enrichment and DSA info, and falls back to defaults when
 * that element is missing, is not a String or does not parse. applyFeedEnrichment returns a copy
 * with some fields replaced. ValueType turns a template's valueType string into an enum.
 */
package be.pellatix.advertising.banner.xandr.model

import be.pellatix.advertising.banner.enrichments.models.FeedEnrichment
import be.pellatix.advertising.banner.model.NativeAdConfig
import com.appnexus.opensdk.NativeAdResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A native ad response as the templates read it: the standard assets, and from the ad's
 * "CUSTOM_ELEMENTS" JSON its product name, carousel sub items, feed enrichment and DSA info.
 */
data class NativeAdResponseModel(
    val nativeAdResponse: NativeAdResponse?,
    val productName: String?,
    val title: String,
    val description: String,
    val additionalDescription: String,
    val imageUrl: String?,
    val iconUrl: String?,
    val vastTag: String,
    val sponsoredBy: String?,
    val callToAction: String,
    val clickUrl: String,
    val privacyLink: String?,
    val creativeId: String,
    val auctionId: String,
    val subItems: List<SubItem> = emptyList(),
    val feed: FeedEnrichment? = null,
    val dsa: DSAConfig? = null,
) {
    /**
     * Every field is optional, so a partial sub item still decodes.
     */
    @kotlinx.serialization.Serializable
    data class SubItem(
        val image: String? = null,
        val body: String? = null,
        val callToAction: String? = null,
        val displayUrl: String? = null,
        val clickUrl: String? = null,
    )

    /**
     * Used only while decoding. Its defaults let an empty JSON object decode to null fields and no
     * sub items.
     */
    @kotlinx.serialization.Serializable
    private data class CustomElements(
        val productName: String? = null,
        val subItems: List<SubItem> = emptyList(),
        val feed: FeedEnrichment? = null,
        val dsa: DSAConfig? = null,
    )

    /** The fields the feed enrichment names replace the ad's own; the others stay. */
    fun applyFeedEnrichment(feedObject: JsonObject): NativeAdResponseModel {
        /**
         * Gives null when the key is absent or holds JSON null; jsonPrimitive throws when the key
         * holds an object or an array.
         */
        fun field(name: String) = feedObject[name]?.jsonPrimitive?.contentOrNull
        /**
         * The feed key "body" replaces description. With {"title":"New"}, only the title changes
         * and the other fields are copied as they are.
         */
        return copy(
            title = field("title") ?: title,
            description = field("body") ?: description,
            imageUrl = field("imageUrl") ?: imageUrl,
            callToAction = field("callToAction") ?: callToAction,
            clickUrl = field("clickUrl") ?: clickUrl,
        )
    }

    object Factory {
        /**
         * Unknown keys in CUSTOM_ELEMENTS are skipped instead of failing the whole decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /** A product name that the response lacks is the config's fallback product. */
        fun create(nativeAdResponse: NativeAdResponse, nativeAdConfig: NativeAdConfig): NativeAdResponseModel {
            // Falls back to CustomElements() when the element is absent, is not a String or is
            // malformed JSON. The product then comes from nativeAdConfig.fallbackProduct, and
            // subItems, feed and dsa stay empty or null.
            val custom = (nativeAdResponse.nativeElements?.get("CUSTOM_ELEMENTS") as? String)
                ?.let { runCatching { json.decodeFromString(CustomElements.serializer(), it) }.getOrNull() }
                ?: CustomElements()
            // title, description, vastTag, callToAction, clickUrl, creativeId and auctionId become
            // "" when the SDK gives null; image and icon URLs, sponsoredBy and privacyLink keep
            // null.
            return NativeAdResponseModel(
                nativeAdResponse = nativeAdResponse,
                productName = custom.productName ?: nativeAdConfig.fallbackProduct,
                title = nativeAdResponse.title.orEmpty(),
                description = nativeAdResponse.description.orEmpty(),
                additionalDescription = nativeAdResponse.additionalDescription.orEmpty(),
                imageUrl = nativeAdResponse.imageUrl,
                iconUrl = nativeAdResponse.iconUrl,
                vastTag = nativeAdResponse.vastXml.orEmpty(),
                sponsoredBy = nativeAdResponse.sponsoredBy,
                callToAction = nativeAdResponse.callToAction.orEmpty(),
                clickUrl = nativeAdResponse.clickUrl.orEmpty(),
                privacyLink = nativeAdResponse.privacyLink,
                creativeId = nativeAdResponse.creativeId.orEmpty(),
                auctionId = nativeAdResponse.auctionId.orEmpty(),
                subItems = custom.subItems,
                feed = custom.feed,
                dsa = custom.dsa,
            )
        }
    }
}

/**
 * The value types a template block may show (NativeAdResponseModelValueRetriever); "leadgen.x"
 * names enrichment field x.
 */
enum class ValueType(val value: String) {
    /**
     * Each value is the exact string a template uses.
     */
    NONE("none"), ADVERTISING_TEXT("advertisingText"), TITLE("title"), BODY("body"), DESCRIPTION("description"),
    MAIN_IMAGE_URL("mainImageUrl"), ICON_IMAGE_URL("iconImageUrl"), VIDEO_TAG("videoTag"), SPONSOR_TITLE("sponsorTitle"),
    CALL_TO_ACTION("callToAction"), CLICK_URL("clickUrl"), PRIVACY_LINK("privacyLink"),
    /**
     * The numbered image and body names cover five entries each, with an Idx form beside them; the
     * other numbered groups below follow the same pattern.
     */
    IMAGE1("image1"), IMAGE2("image2"), IMAGE3("image3"), IMAGE4("image4"), IMAGE5("image5"), IMAGE_IDX("imageIdx"),
    BODY1("body1"), BODY2("body2"), BODY3("body3"), BODY4("body4"), BODY5("body5"), BODY_IDX("bodyIdx"),
    CALL_TO_ACTION1("callToAction1"), CALL_TO_ACTION2("callToAction2"), CALL_TO_ACTION3("callToAction3"),
    CALL_TO_ACTION4("callToAction4"), CALL_TO_ACTION5("callToAction5"), CALL_TO_ACTION_IDX("callToActionIdx"),
    DISPLAY_URL1("displayUrl1"), DISPLAY_URL2("displayUrl2"), DISPLAY_URL3("displayUrl3"), DISPLAY_URL4("displayUrl4"),
    DISPLAY_URL5("displayUrl5"), DISPLAY_URL_IDX("displayUrlIdx"), LEADGEN("leadgen");

    companion object {
        /**
         * "leadgen.email" gives LEADGEN through the prefix, and "leadgen" on its own matches
         * LEADGEN exactly. "leadgenX" and any other unknown string give null.
         */
        fun fromValue(value: String): ValueType? =
            if (value.startsWith("leadgen.")) LEADGEN else entries.firstOrNull { it.value == value }
    }
}

/** What a carousel has reported already, so each item's view is tracked once. */
class TrackingState {
    /**
     * Starts empty and is mutable so that indexes can be added as items are viewed.
     */
    val viewedItems: MutableSet<Int> = mutableSetOf()
}
