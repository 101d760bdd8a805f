/*
 * Same name-to-Int pairs as AlignItemsAdapter, plus auto mapped to -1.
 */
package nl.pellatix.edition.domain.eom

class AlignSelfAdapter : TwoWayMapper<Int>(
    mapOf(
        "auto" to -1,
        "baseline" to 3,
        "center" to 2,
        "flex_end" to 1,
        "flex_start" to 0,
        "stretch" to 4
    )
)
