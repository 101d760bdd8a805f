package com.pellatix.temptationsdk.data.model

/**
 * The resolved paywalls, in server order. [reducedContent] is set when the user may see only part
 * of the content. [rawResponse] is the answer as sent, to build the paywalls again in another screen.
 */
data class ResolveResponse(
    val payWalls: List<PayWall>,
    val reducedContent: Boolean,
    val rawResponse: TemplatesResponseRaw,
)
