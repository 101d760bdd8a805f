/*
 * A flex container: layout params, child views, padding, a dimension ratio, a background colour,
 * and an optional background image and gradient.
 */
package nl.pellatix.edition.domain.eom

interface Flexbox {
    val background: FlexBackground?
    @JsonRgbaColor
    val backgroundColor: Int
    val contents: List<FlexView>
    val dimensionRatio: Double
    val gradient: FlexGradient?
    val layout: FlexLayoutParams
    val paddingBottom: Int
    val paddingLeft: Int
    val paddingRight: Int
    val paddingTop: Int
}
