/*
 * Gives TwoWayMapper the align-content strings paired with integer codes, for example
 * "space_between" with 3.
 */
package nl.pellatix.edition.domain.eom

class FlexAlignContentAdapter : TwoWayMapper<Int>(
    mapOf(
        "center" to 2,
        "flex_end" to 1,
        "flex_start" to 0,
        "space_around" to 4,
        "space_between" to 3,
        "stretch" to 5,
    )
)
