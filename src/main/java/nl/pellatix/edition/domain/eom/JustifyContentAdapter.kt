/*
 * Pairs justify-content strings with codes for TwoWayMapper. Unlike align-content, code 5 here is
 * space_evenly.
 */
package nl.pellatix.edition.domain.eom

class JustifyContentAdapter : TwoWayMapper<Int>(
    mapOf(
        "center" to 2,
        "flex_end" to 1,
        "flex_start" to 0,
        "space_around" to 4,
        "space_between" to 3,
        "space_evenly" to 5,
    )
)
