/*
 * Flattens a loosely typed map into string values. Null entries are dropped, and collections lose
 * their null items and are joined with ", ", so listOf("a", null, 3) becomes "a, 3".
 */
package be.pellatix.advertising.banner.builder

class TargetingBuilder {

    fun build(input: Map<String, Any?>): Map<String, String> = input
            .filter { it.value != null }
            .mapValues {
                when (val value = it.value!!) {
                    is Collection<*> -> value.filterNotNull().joinToString(transform = { item -> item.toString() })
                    else -> value.toString()
                }
            }

}
