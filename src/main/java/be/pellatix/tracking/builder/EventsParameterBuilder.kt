package be.pellatix.tracking.builder

import be.pellatix.tracking.util.toJsonElement

/**
 * Strings stay as they are; lists, maps and other values become their JSON text.
 */
internal object EventsParameterBuilder : Builder<Map<String, Any>, Map<String, String>> {
    override fun build(param: Map<String, Any>): Map<String, String> =
        param.mapValues { (_, value) -> value as? String ?: value.toJsonElement().toString() }
}
