package com.pellatix.temptationsdk.data.model

import org.json.JSONObject

/**
 * Asks the paywall server which paywalls a user gets for one piece of content. [paid] tells
 * whether the content is paid content; [map] holds free extra parameters.
 */
data class ResolveRequest(
    val zoneId: String,
    val apiKey: String,
    val userId: String,
    val contentId: String,
    val contentType: ContentType,
    val paid: Boolean,
    val map: Map<String, String> = emptyMap(),
) {
    fun toJson(): String = JSONObject()
        .put("zoneId", zoneId)
        .put("userId", userId)
        .put("contentId", contentId)
        .put("contentType", contentType.name.lowercase())
        .put("paid", paid)
        .put("params", JSONObject(map))
        .toString()
}
