package be.pellatix.advertising.banner.base

/**
 * The entries whose value is not null, values as text: {a=1, b=null} gives {a="1"}.
 */
@Suppress("UNCHECKED_CAST")
internal fun <V> Map<String, V?>.filterNotNullValues(): Map<String, String> =
    (filterValues { it != null } as Map<String, Any>).mapValues { it.value.toString() }
