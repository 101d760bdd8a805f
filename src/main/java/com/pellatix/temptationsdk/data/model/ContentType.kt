package com.pellatix.temptationsdk.data.model

/**
 * Kind of content a paywall is resolved for; sent as its lower-case name.
 */
enum class ContentType { ARTICLE, SECTION }
