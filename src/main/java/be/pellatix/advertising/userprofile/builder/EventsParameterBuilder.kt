package be.pellatix.advertising.userprofile.builder

/**
 * Reduces the tag parameters to strings; null values are dropped.
 */
internal object EventsParameterBuilder : Builder<Map<String, Any?>, Map<String, String>> {
    override fun build(param: Map<String, Any?>): Map<String, String> =
        param.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()
}
