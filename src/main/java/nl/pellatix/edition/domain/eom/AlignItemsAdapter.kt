/*
 * Pairs each alignment name with an Int code for TwoWayMapper.
 */
package nl.pellatix.edition.domain.eom

class AlignItemsAdapter : TwoWayMapper<Int>(
    mapOf(
        "center" to 2,
        "flex_end" to 1,
        "flex_start" to 0,
        "baseline" to 3,
        "stretch" to 4
    )
)
