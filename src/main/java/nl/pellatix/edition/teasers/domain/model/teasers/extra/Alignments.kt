package nl.pellatix.edition.teasers.domain.model.teasers.extra

/**
 * Horizontal placement of a teaser's image or text.
 */
enum class PositionAlignment { Left, Center, Right }

/**
 * Where the text of a teaser sits on its image.
 */
enum class DirectionalAlignment { Top, Center, Bottom }
