/*
 * Pairs wrap strings with codes for TwoWayMapper: nowrap is 0, wrap is 1 and wrap_reverse is 2.
 */
package nl.pellatix.edition.domain.eom

class FlexWrapAdapter : TwoWayMapper<Int>(
    mapOf(
        "nowrap" to 0,
        "wrap" to 1,
        "wrap_reverse" to 2,
    )
)
