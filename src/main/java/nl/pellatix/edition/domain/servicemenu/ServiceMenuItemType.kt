/*
 * Lists the kinds of service menu item and binds each to the string Moshi reads from and writes to
 * JSON through its @Json name.
 */
package nl.pellatix.edition.domain.servicemenu

import com.squareup.moshi.Json

enum class ServiceMenuItemType {
    @Json(name = "login")
    LOG_IN,
    @Json(name = "logout")
    LOG_OUT,
    @Json(name = "feedback")
    FEEDBACK,
    @Json(name = "customerService")
    CUSTOMER_SERVICE,
    // ACCOUNT
    @Json(name = "profile")
    PROFILE,
    @Json(name = "digitalMagazine")
    DIGITAL_MAGAZINE,
    @Json(name = "editionArchive")
    ARCHIVE,
    @Json(name = "autoDownload")
    AUTO_DOWNLOAD,
    @Json(name = "pushSettings")
    PUSH_SETTINGS,
    @Json(name = "newsletters")
    NEWSLETTERS,
    // EXTRAS
    @Json(name = "obituaries")
    OBITUARIES,
    @Json(name = "topics")
    TOPICS,
    @Json(name = "webshop")
    WEBSHOP,
    @Json(name = "zomerweek")
    ZOMERWEEK,
    @Json(name = "subscribe")
    SUBSCRIBE,
    @Json(name = "tvGuide")
    TV_GUIDE,
    @Json(name = "podcast")
    PODCAST,
    @Json(name = "goalAlert")
    GOAL_ALERT,
    @Json(name = "tips")
    TIPS,
    @Json(name = "search")
    SEARCH,
    @Json(name = "puzzles")
    PUZZLES,
    // INFO
    @Json(name = "termsConditions")
    TERMS_CONDITIONS,
    @Json(name = "privacy")
    PRIVACY,
    @Json(name = "reportProblem")
    REPORT_PROBLEM,
    @Json(name = "faq")
    FAQ,
    @Json(name = "cookieStatement")
    COOKIE_STATEMENT,
    @Json(name = "cookieSettings")
    COOKIE_SETTINGS,
    @Json(name = "appVersion")
    APP_VERSION,
    UNKNOWN
}
