package nl.pellatix.edition.navigation.model

/**
 * How the reader reached an article page: tapped open, or swiped to in the pager.
 */
enum class ArticleInteractionType {
    Tap,
    Swipe,
}
