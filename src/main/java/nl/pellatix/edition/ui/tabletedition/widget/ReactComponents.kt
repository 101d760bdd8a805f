/*
 * Lists the named components, each carrying a string name equal to its constant name.
 */
package nl.pellatix.edition.ui.tabletedition.widget

enum class ReactComponents(val reactName: String) {
    TeaserGrid("TeaserGrid"),
    ArticleDetail("ArticleDetail"),
    LiveMenu("LiveMenu"),
    Onboarding("Onboarding"),
    EditionMenu("EditionMenu"),
    EditionArchive("EditionArchive"),
    LiveMenuSearch("LiveMenuSearch"),
    LiveMenuPushSettings("LiveMenuPushSettings"),
    EditionMenuPushSettings("EditionMenuPushSettings"),
    TopBarTeaser("TopBarTeaser"),
    LiveViewer("LiveViewer"),
    GoalList("GoalList"),
}
