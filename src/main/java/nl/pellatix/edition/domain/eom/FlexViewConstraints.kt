/*
 * Per-child flex settings: an alignSelf code, a basis percentage, grow and shrink factors, and an
 * order.
 */
package nl.pellatix.edition.domain.eom

interface FlexViewConstraints {
    @JsonAlignSelf
    val alignSelf: Int
    val basisPercent: Float
    val grow: Float
    val order: Int
    val shrink: Float
}
