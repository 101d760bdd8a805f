package nl.pellatix.edition.overview.presentation.content

/**
 * The block kind a content element is shown in; it picks the title and intro styles.
 */
enum class ContentElementType { Featured, Compact, List }
