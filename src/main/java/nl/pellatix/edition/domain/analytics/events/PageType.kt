/*
 * Enumerates page kinds, each carrying a lowercase string key.
 */
package nl.pellatix.edition.domain.analytics.events

enum class PageType(val key: String) {
    ARTICLE("article"),
    HOME("home"),
    SECTION("section"),
    OTHER("other"),
}
