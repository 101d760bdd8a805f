/*
 * Turns a string value-type key into text from one native ad response, so callers can fill slots
 * by name. The single method parses the key with ValueType.fromValue and takes the value from one
 * of four places: a field of the model, a sub-item at a fixed position, the sub-item at a carousel
 * index the caller passes, or the enrichment map for leadgen keys. Absent or unmapped values come
 * back as an empty string.
 */
package be.pellatix.advertising.banner.xandr.model

internal class NativeAdResponseModelValueRetriever(
    val nativeAdResponseModel: NativeAdResponseModel
) {

    /**
     * Starts empty, so every leadgen lookup yields an empty string until a map is assigned; keys
     * are held without their prefix.
     */
    var enrichmentData: Map<String, Any?> = mapOf()

    /**
     * carouselIndex is read only by the _IDX types, and every other type ignores it.
     */
    fun value(valueType: String, carouselIndex: Int? = null): String {
        val typ = ValueType.fromValue(valueType)
        val default = ""
        return when (typ) {
            // A null parse result, like ADVERTISING_TEXT and NONE, yields an empty string rather
            // than an error.
            null, ValueType.ADVERTISING_TEXT, ValueType.NONE -> default
            // Fields returned here without an elvis fallback must be non-null strings for the
            // String return type to compile.
            ValueType.TITLE -> nativeAdResponseModel.title
            ValueType.BODY -> nativeAdResponseModel.description
            ValueType.DESCRIPTION -> nativeAdResponseModel.additionalDescription
            ValueType.MAIN_IMAGE_URL -> nativeAdResponseModel.imageUrl ?: default
            ValueType.ICON_IMAGE_URL -> nativeAdResponseModel.iconUrl ?: default
            ValueType.VIDEO_TAG -> nativeAdResponseModel.vastTag
            ValueType.SPONSOR_TITLE -> nativeAdResponseModel.sponsoredBy ?: default
            ValueType.CALL_TO_ACTION -> nativeAdResponseModel.callToAction
            ValueType.CLICK_URL -> nativeAdResponseModel.clickUrl
            ValueType.PRIVACY_LINK -> nativeAdResponseModel.privacyLink ?: default
            // Numbered keys are one-based, so IMAGE1 reads index 0; with two sub-items, IMAGE3
            // calls getOrNull(2), gets null and returns an empty string.
            ValueType.IMAGE1 -> nativeAdResponseModel.subItems.getOrNull(0)?.image ?: default
            ValueType.IMAGE2 -> nativeAdResponseModel.subItems.getOrNull(1)?.image ?: default
            ValueType.IMAGE3 -> nativeAdResponseModel.subItems.getOrNull(2)?.image ?: default
            ValueType.IMAGE4 -> nativeAdResponseModel.subItems.getOrNull(3)?.image ?: default
            ValueType.IMAGE5 -> nativeAdResponseModel.subItems.getOrNull(4)?.image ?: default
            // A null index gives an empty string, but unlike the numbered keys this indexes
            // directly, so an index of 5 with two sub-items throws an index-out-of-bounds
            // exception.
            ValueType.IMAGE_IDX -> carouselIndex?.let { nativeAdResponseModel.subItems[it].image } ?: default
            ValueType.BODY1 -> nativeAdResponseModel.subItems.getOrNull(0)?.body ?: default
            ValueType.BODY2 -> nativeAdResponseModel.subItems.getOrNull(1)?.body ?: default
            ValueType.BODY3 -> nativeAdResponseModel.subItems.getOrNull(2)?.body ?: default
            ValueType.BODY4 -> nativeAdResponseModel.subItems.getOrNull(3)?.body ?: default
            ValueType.BODY5 -> nativeAdResponseModel.subItems.getOrNull(4)?.body ?: default
            ValueType.BODY_IDX -> carouselIndex?.let { nativeAdResponseModel.subItems[it].body } ?: default
            // Same one-based mapping: CALL_TO_ACTION5 reads index 4.
            ValueType.CALL_TO_ACTION1 -> nativeAdResponseModel.subItems.getOrNull(0)?.callToAction ?: default
            ValueType.CALL_TO_ACTION2 -> nativeAdResponseModel.subItems.getOrNull(1)?.callToAction ?: default
            ValueType.CALL_TO_ACTION3 -> nativeAdResponseModel.subItems.getOrNull(2)?.callToAction ?: default
            ValueType.CALL_TO_ACTION4 -> nativeAdResponseModel.subItems.getOrNull(3)?.callToAction ?: default
            ValueType.CALL_TO_ACTION5 -> nativeAdResponseModel.subItems.getOrNull(4)?.callToAction ?: default
            ValueType.CALL_TO_ACTION_IDX -> carouselIndex?.let { nativeAdResponseModel.subItems[it].callToAction } ?: default
            ValueType.DISPLAY_URL1 -> nativeAdResponseModel.subItems.getOrNull(0)?.displayUrl ?: default
            ValueType.DISPLAY_URL2 -> nativeAdResponseModel.subItems.getOrNull(1)?.displayUrl ?: default
            ValueType.DISPLAY_URL3 -> nativeAdResponseModel.subItems.getOrNull(2)?.displayUrl ?: default
            ValueType.DISPLAY_URL4 -> nativeAdResponseModel.subItems.getOrNull(3)?.displayUrl ?: default
            ValueType.DISPLAY_URL5 -> nativeAdResponseModel.subItems.getOrNull(4)?.displayUrl ?: default
            ValueType.DISPLAY_URL_IDX -> carouselIndex?.let { nativeAdResponseModel.subItems[it].displayUrl } ?: default
            // Enrichment keys are stored without the "leadgen." prefix
            ValueType.LEADGEN -> (enrichmentData[valueType.removePrefix("leadgen.")] as String?) ?: default
        }
    }
}
