package com.pellatix.temptationsdk.viewEngine.model

/**
 * Facts about the screen a template is built for; a fixed width never exceeds [maxWidth] (px).
 */
data class MetaData(val maxWidth: Int? = null)
