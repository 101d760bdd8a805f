package nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation

/**
 * The orientation of the screen.
 */
enum class Orientation {
    Portrait,
    Landscape,
}
