/*
 * Code should send key, not name, because the two differ. For example, PrivacyWall sends
 * "privacywall" and TvGuide sends "tvguide".
 */
package nl.pellatix.edition.feature.component.tracking.legacy

/**
 * Values of the page_type and page_identifier parameters that screens put in their tracking scope.
 */
object AnalyticsEventConst {

    enum class PageType(val key: String) {
        Article("article"),
        Classic("classic"),
        Home("home"),
        Menu("menu"),
        Onboarding("onboarding"),
        Other("other"),
        Overview("overview"),
        Podcast("podcast"),
        PrivacyWall("privacywall"),
        Search("search"),
        Settings("settings"),
        TvGuide("tvguide"),
        Url("url"),
    }

    enum class PageIdentifier(val key: String) {
        Default("default"),
        Classic("classic"),
        Digital("digital"),
    }

    /**
     * This key contains a space: "editorial tips".
     */
    enum class ArticleTeaserListType(val key: String) {
        EditorialTips("editorial tips"),
    }

    enum class ArticleTeaserType(val key: String) {
        Article("article"),
    }
}
