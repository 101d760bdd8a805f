package nl.pellatix.edition.ui.view.shared

/**
 * Class used to store toolbar specifications
 */
class ToolbarSpecs(
        /**
         * Font size (in pixels) to use for the toolbar title
         */
        val titleFontSizePx: Int,

        /**
         * Toolbar title
         */
        val title: String,

        /**
         * gravity of the title
         */
        val titleGravity: Int
)
