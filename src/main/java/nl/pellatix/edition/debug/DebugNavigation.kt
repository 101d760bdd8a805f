package nl.pellatix.edition.debug

/**
 * A shortcut the developer menu opens: an article by id, or any deeplink.
 */
sealed class DebugNavigation {
    data class Article(val id: String) : DebugNavigation()
    data class Deeplink(val url: String) : DebugNavigation()
}
