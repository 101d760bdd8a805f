package com.pellatix.temptationsdk.data.model

/**
 * The resolved paywalls, in server order. [reducedContent] is set when the user may see only part
 * of the content.
 */
data class ResolveResponse(
    val payWalls: List<PayWall>,
    val reducedContent: Boolean,
)
