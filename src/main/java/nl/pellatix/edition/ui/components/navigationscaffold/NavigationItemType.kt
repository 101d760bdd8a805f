package nl.pellatix.edition.ui.components.navigationscaffold

/**
 * The kind of tab a navigation item opens.
 */
enum class NavigationItemType {
    TODAY,
    EDITION,
    SECTIONS,
    POPULAR,
    SPECIALS,
    TV_GUIDE,
    JUST_IN,
}
