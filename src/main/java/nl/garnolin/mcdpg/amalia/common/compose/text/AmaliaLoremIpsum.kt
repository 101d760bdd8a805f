package nl.garnolin.mcdpg.amalia.common.compose.text

/**
 * Placeholder texts of three lengths, for the skeletons that show while a page loads.
 */
object AmaliaLoremIpsum {
    const val short = "Lorem ipsum dolor"
    const val medium = "Lorem ipsum dolor sit amet, consectetur adipiscing elit"
    const val long = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
}
