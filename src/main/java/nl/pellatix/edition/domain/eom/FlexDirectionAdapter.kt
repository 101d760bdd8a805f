/*
 * Pairs flex-direction strings with integer codes for TwoWayMapper, for example "row_reverse" with
 * 1.
 */
package nl.pellatix.edition.domain.eom

class FlexDirectionAdapter : TwoWayMapper<Int>(
    mapOf(
        "column" to 2,
        "column_reverse" to 3,
        "row" to 0,
        "row_reverse" to 1,
    )
)
