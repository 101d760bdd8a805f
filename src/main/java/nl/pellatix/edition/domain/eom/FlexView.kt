/*
 * One child element of a flex container: its constraints, padding and type string, plus an
 * optional image, spacer or text style, source and text. url() and storagePath() return locations.
 */
package nl.pellatix.edition.domain.eom

interface FlexView {
    val constraints: FlexViewConstraints
    val imageStyle: FlexImageStyle?
    val paddingBottom: Int
    val paddingLeft: Int
    val paddingRight: Int
    val paddingTop: Int
    val spacerStyle: FlexSpacerStyle?
    val src: FlexSource?
    val text: String?
    val textStyle: FlexTextStyle?
    val type: String

    fun url(): String?
    fun storagePath(): String?
}
