/*
 * Container layout settings held as integer codes. Each code carries its own JSON qualifier, for
 * example JsonFlexWrap for wrap.
 */
package nl.pellatix.edition.domain.eom

interface FlexLayoutParams {
    @JsonAlignContent
    val alignContent: Int
    @JsonAlignItems
    val alignItems: Int
    @JsonFlexDirection
    val direction: Int
    @JsonJustifyContent
    val justifyContent: Int
    @JsonFlexWrap
    val wrap: Int
}
