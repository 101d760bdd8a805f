/*
 * Builds analytics events as extension functions on AnalyticsDispatcher. Each public function
 * names an "event" and adds its own keys to a PrimitiveBundle from EventFactory.newEventBundle.
 * The bundle is built inside a lambda that sendSimpleEvent wraps in a BaseAnalyticsEvent before
 * calling trackEvent. copyFromMap and copyFromBundle call each other to flatten nested tracking
 * maps and bundles into keys joined with "_". CNV screen names reformat compact dates into Dutch
 * long form, falling back to "nvt". Tracking data coming from React Native is routed to one of
 * three click events, chosen by which keys are present.
 */
package nl.pellatix.edition.domain.analytics.events

import android.os.Bundle
import com.facebook.react.bridge.ReadableMap
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.analytics.EventFactory
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Wraps the bundle builder in a BaseAnalyticsEvent and hands it to the dispatcher
private fun AnalyticsDispatcher.sendSimpleEvent(createEvent: (EventFactory) -> PrimitiveBundle) {
    // The builder is handed over as a function rather than a finished bundle; it is not invoked
    // here, and BaseAnalyticsEvent receives it with the EventFactory still to be supplied.
    trackEvent(BaseAnalyticsEvent(createEvent))
}

fun AnalyticsDispatcher.newPushCategoryToggleEvent(
    location: String,
    pushCategoryTitle: String,
    isChecked: Boolean
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        // The toggle state is carried in the key name and the location in the value, so
        // isChecked=false with location "settings" gives pushnotification_off=settings.
        params.putString(
            if (isChecked) "pushnotification_on" else "pushnotification_off",
            location
        )
        params.putString("pushnotification_title", pushCategoryTitle)

        params
    }
}

/**
 * Picks one of two fixed push_settings events that differ only in the "action" value, "turn on" or
 * "turn off".
 */
fun AnalyticsDispatcher.newGoalAlertToggleEvent(enabled: Boolean) {
    if (enabled) {
        newGoalAlertToggleOnEvent()
    } else {
        newGoalAlertToggleOffEvent()
    }
}

fun AnalyticsDispatcher.newGoalAlertToggleOnEvent() {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "push_settings")

        params.putString("type", "goal-alert")
        params.putString("action", "turn on")

        params
    }
}

fun AnalyticsDispatcher.newGoalAlertToggleOffEvent() {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "push_settings")

        params.putString("type", "goal-alert")
        params.putString("action", "turn off")

        params
    }
}

fun AnalyticsDispatcher.newDialogMessageEvent(
    category: DialogMessageCategory,
    messageText: String
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        // The event name comes from the category rather than a literal, so each
        // DialogMessageCategory reports under its own name.
        params.putString("event", category.categoryName)

        params.putString("message", messageText)

        params
    }
}

fun AnalyticsDispatcher.newOnboardingFinishedEvent() {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "onboarding")

        params.putString("onboarding_finished", "finished")

        params
    }
}

fun AnalyticsDispatcher.newOnboardingPageCompleteEvent(pageKey: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "onboarding")

        params.putString("onboarding_page_complete", pageKey)

        params
    }
}

fun AnalyticsDispatcher.newOnboardingPageShownEvent(pageKey: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "onboarding")

        params.putString("onboarding_page_show", pageKey)

        params
    }
}

fun AnalyticsDispatcher.newPdfEvent(eventName: String, bundleFromPdf: Bundle) {
    sendSimpleEvent {
        val params = it.newEventBundle()

        params.putString("event", eventName)
        // Every top-level key is passed to putSanitized as it is. Unlike copyFromBundle, nested
        // bundles or maps are not flattened here.
        for (key in bundleFromPdf.keySet()) {
            params.putSanitized(
                key,
                bundleFromPdf.get(key)
            )
        }

        params
    }
}

/**
 * Expression body: the function's result is whatever sendSimpleEvent returns, which is Unit.
 */
fun AnalyticsDispatcher.newPushGoalAlertOpenEvent(
    deeplink: String,
    resNotificationId: String,
    title: String,
    imageUrl: String,
    videoUrl: String,
    tagsJson: String
) = sendSimpleEvent {
    val params = it.newEventBundle()
    params.putString("event", "push_open")

    // The "type" value is fixed to GOAL_ALERT. The other six values are copied from the parameters
    // under short keys.
    params.putStrings(
        "dl" to deeplink,
        "title" to title,
        "imgr" to imageUrl,
        "vidr" to videoUrl,
        "type" to "GOAL_ALERT",
        "RES_NOTIF_ID" to resNotificationId,
        "tags" to tagsJson

    )
    params
}

fun AnalyticsDispatcher.newPushOpenEvent(pushMessage: String, tagsJson: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "push_open")

        params.putString("open", "open")
        params.putString("title", pushMessage)
        params.putString("tags", tagsJson)

        params
    }
}

fun AnalyticsDispatcher.newPushShowEvent(pushMessage: String, tagsJson: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "push")

        params.putString("shown", "shown")
        params.putString("title", pushMessage)
        params.putString("tags", tagsJson)

        params
    }
}

fun AnalyticsDispatcher.newSeductionEvent(eventName: String, bundleFromSeduction: Bundle) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", eventName)

        copyFromBundle(params, bundleFromSeduction)

        params
    }
}

fun AnalyticsDispatcher.newTemptationEvent(eventName: String, eventData: Bundle) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", eventName)

        copyFromBundle(params, eventData)

        params
    }
}

fun AnalyticsDispatcher.newSwipePageEvent(fromPageIndex: Int, toPageIndex: Int) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "navigate")

        // The indices arrive zero-based and are reported one-based, so a swipe from index 0 to
        // index 1 is logged as "1/2".
        params.putString("swipe", "${fromPageIndex + 1}/${toPageIndex + 1}")

        params
    }
}

fun AnalyticsDispatcher.newArticleClickEvent(articleKey: String?) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        // articleKey is nullable and reaches putString unchanged, with no fallback such as
        // NOT_APPLICABLE.
        params.putString(ARTICLE_KEY, articleKey)

        params
    }
}

fun AnalyticsDispatcher.newBottomNavClickEvent(itemTitle: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        params.putString(NAVIGATION_KEY, itemTitle)

        params
    }
}

fun AnalyticsDispatcher.newFontScaleChangedEvent(fontScale: Float) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "select_font_size_factor")

        // The float is reported as text through a string template, so 1.15f becomes "1.15".
        params.putString("font_size_factor", "$fontScale")

        params
    }
}

fun AnalyticsDispatcher.newSectionClickEvent(sectionTitle: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        params.putString(SECTION_KEY, sectionTitle)

        params
    }
}

fun AnalyticsDispatcher.newMenuLinkEvent(menuItemTitle: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        params.putString("meer", menuItemTitle)

        params
    }
}

fun AnalyticsDispatcher.newCnvTeaserClickEvent() {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        params.putString("teaser", "cnv teaser")

        params
    }
}

fun AnalyticsDispatcher.newLiveTeaserClickEvent(
    position: Double,
    page: String,
    section: String?,
    teaserType: String?
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        // position is the only value this file stores with putDouble. A null section or teaser
        // type is reported as "nvt".
        params.putDouble("position", position)
        params.putString("page", page)
        params.putString("section_start", section ?: NOT_APPLICABLE)
        params.putString("teaser_type", teaserType ?: NOT_APPLICABLE)

        params
    }
}

/**
 * Callers that pass no page type are reported as OTHER.
 */
fun AnalyticsDispatcher.newSimplePageShownEvent(screenName: String, pageType: PageType = PageType.OTHER) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", pageType.key)
        params.putString("screen_name", screenName)

        params
    }
}

fun AnalyticsDispatcher.newEditionPageShownEvent(pageIndex: Int, editionDate: Date) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", PageType.HOME.key)
        // The screen name combines the factory's date format with a one-based page number. For
        // example, pageIndex 2 ends in "/home/pagina_3".
        params.putString(
            "screen_name",
            it.dateFormat.format(editionDate) + "/home/pagina_${pageIndex + 1}"
        )

        params
    }
}

fun AnalyticsDispatcher.newLiveFeedShownEvent(
    pageType: PageType,
    feedName: String
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", pageType.key)
        params.putString("screen_name", feedName)

        params
    }
}

/**
 * Flattens a map into b. A null map adds nothing, entries with a null key are skipped and keys are
 * converted with toString. Nested maps and bundles recurse with the joined key as the new prefix,
 * so {"a": {"b": 1}} becomes key "a_b". Any other value goes to putSanitized. A top-level key
 * "a_b" and that nested path produce the same key.
 */
private fun copyFromMap(b: PrimitiveBundle, data: Map<*, *>?, prefix: String? = null) {
    data?.forEach {
        val key = it.key
        if (key != null) {
            val toSet = if (prefix != null) "${prefix}$EVENT_KEY_SEPARATOR$key" else key.toString()
            when (it.value) {
                is Map<*, *> -> copyFromMap(b, it.value as Map<*, *>, toSet)
                is Bundle -> copyFromBundle(b, it.value as Bundle, toSet)
                else -> b.putSanitized(toSet, it.value)
            }
        }
    }
}

/**
 * Bundle.get(String) is deprecated, hence the suppression. The function mirrors copyFromMap for
 * bundles, and each calls the other, so bundles inside maps and maps inside bundles flatten at any
 * depth.
 */
@Suppress("DEPRECATION")
private fun copyFromBundle(b: PrimitiveBundle, data: Bundle, prefix: String? = null) {
    for (key in data.keySet()) {
        if (key != null) {
            val toSet = if (prefix != null) "${prefix}$EVENT_KEY_SEPARATOR$key" else key
            // data.get(key) is read again in each branch; the when only chooses the branch by the
            // value's type.
            when (data.get(key)) {
                is Map<*, *> -> copyFromMap(b, data.get(key) as Map<*, *>, toSet)
                is Bundle -> copyFromBundle(b, data.get(key) as Bundle, toSet)
                else -> {
                    b.putSanitized(toSet, data.get(key))
                }
            }
        }
    }
}

fun AnalyticsDispatcher.newArticleViewEvent(
    articleTitle: String,
    articleTrackingData: Map<*, *>?,
    gridClickTrackingData: Map<*, *>?
) {
    // With no tracking data, no event is sent at all. The error is logged only when Tolbaaken has
    // a logger set.
    if (articleTrackingData == null) {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "Expecting trackingData key on articleTrackingData: $articleTrackingData",
                null,
                TolbaakenLogLevel.Error
            )
        }
        return
    }

    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        // Put order: the fixed page_type, then the article map, then the grid click map, then
        // screen_name. A same-named key from the maps is therefore followed by the later fixed put
        // of screen_name, but precedes nothing for page_type.
        params.putString("page_type", PageType.ARTICLE.key)
        copyFromMap(params, articleTrackingData)
        copyFromMap(params, gridClickTrackingData)
        params.putString(
            "screen_name",
            TrackingUtils.parseLiveScreenName(articleTitle, articleTrackingData)
        )

        params
    }
}

fun AnalyticsDispatcher.newSearchScreenOpenEvent() {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", PageType.OTHER.key)
        params.putString("screen_name", "zoekpagina")

        params
    }
}

/**
 * The locale is created once on first use. In PUBLICATION mode, concurrent first callers may each
 * build one, but only a single value is kept.
 */
private val nlLocale by lazy(LazyThreadSafetyMode.PUBLICATION) { Locale("nl") }

/**
 * Parses a yyyyMMdd string and rewrites it as weekday, day, month name and year in Dutch. New
 * SimpleDateFormat instances are made per call because that class is not thread-safe. A
 * ParseException yields null, which callers replace with "nvt".
 */
private fun reformatCnvDate(dateString: String): String? = try {
    val parser = SimpleDateFormat("yyyyMMdd", nlLocale)
    val formatter = SimpleDateFormat("EEEE d MMMM yyyy", nlLocale)

    parser.parse(dateString)?.let { formatter.format(it) }
} catch (ex: ParseException) {
    null
}

fun AnalyticsDispatcher.newCnvPageOpenEvent(cnvDate: String, pageIndex: Int) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", PageType.HOME.key)
        val formattedDate = reformatCnvDate(cnvDate)
        // For example, pageIndex 0 gives "cnv/home/<long date>/pagina_1", or
        // "cnv/home/nvt/pagina_1" when the date cannot be parsed.
        params.putString(
            "screen_name",
            "cnv/home/${formattedDate ?: NOT_APPLICABLE}/pagina_${pageIndex + 1}"
        )

        params
    }
}

fun AnalyticsDispatcher.newCnvPageOverviewEvent(cnvDate: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", PageType.SECTION.key)
        val formattedDate = reformatCnvDate(cnvDate)
        // Same date fallback as the page event, but reported as a SECTION page with no page
        // number.
        params.putString("screen_name", "cnv/page overview/${formattedDate ?: NOT_APPLICABLE}")

        params
    }
}

fun AnalyticsDispatcher.newCnvArticleViewEvent(
    cnvDate: String,
    articleTitle: String,
    contentAuthor: String
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "screen_info")

        params.putString("page_type", PageType.ARTICLE.key)
        // Unlike the other CNV events, the article view also records the author, alongside a
        // screen name ending in the raw article title.
        params.putString("content_author", contentAuthor)
        val formattedDate = reformatCnvDate(cnvDate)
        params.putString(
            "screen_name",
            "cnv/article/${formattedDate ?: NOT_APPLICABLE}/$articleTitle"
        )

        params
    }
}

fun AnalyticsDispatcher.newPlainEvent(eventName: String, eventData: Map<String, String>) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", eventName)

        // The values are all strings, so the map is copied flat under its own keys with no prefix
        // or nesting.
        copyFromMap(params, eventData)

        params
    }
}

fun AnalyticsDispatcher.newSearchEvent(
    searchQuery: String
) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "search")

        params.putString("query", searchQuery)

        params
    }
}

fun AnalyticsDispatcher.newArticleShareClickEvent(
    articleTitle: String,
    articleTrackingData: Map<*, *>?
) {
    // Only the computed screen name is sent. articleTrackingData may be null here and is passed on
    // without the check newArticleViewEvent makes.
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "share")

        params.putString(
            "social_screen_name",
            TrackingUtils.parseLiveScreenName(articleTitle, articleTrackingData)
        )

        params
    }
}

fun AnalyticsDispatcher.newExternalAnalyticsEvent(externalTrackingData: ReadableMap) {
    // toHashMap turns the React Native map into a plain map, where numbers arrive as Double; the
    // "as? Double" casts below depend on this.
    newExternalAnalyticsEvent(externalTrackingData.toHashMap())
}

/**
 * Returns the default only when the key is absent. The cast to T is unchecked, so a value of the
 * wrong type fails where the result is used, not here.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Map<String, Any>.optValue(key: String, default: T): T =
    getOrElse(key) { default } as T

fun AnalyticsDispatcher.newExternalAnalyticsEvent(externalTrackingData: Map<String, Any>) {
    // Branch order sets the priority. topBarValue beats the grid and page indices, which beat page
    // plus position. A map holding both topBarValue and pageIndex therefore yields only a top-bar
    // click.
    when {
        externalTrackingData.containsKey("topBarValue") ->
            newTopBarClickEvent(externalTrackingData["topBarValue"] as String)

        externalTrackingData.containsKey("gridIndex") || externalTrackingData.containsKey("pageIndex") -> {
            // A missing or non-Double value becomes null. Only one of the two keys is enough to
            // enter this branch, but then nothing is sent and nothing is logged. For example,
            // pageIndex 1.0 with gridIndex 3.0 gives "home/pagina_2/artikel_4".
            val pageNr = (externalTrackingData["pageIndex"] as? Double)?.toInt()
            val gridIndex = (externalTrackingData["gridIndex"] as? Double)?.toInt()

            if (pageNr != null && gridIndex != null) {
                newArticleClickEvent(
                    articleKey = "home/pagina_${pageNr + 1}/artikel_${gridIndex + 1}"
                )
            }
        }
        externalTrackingData.containsKey("page") && externalTrackingData.containsKey("position") -> {
            // This branch is entered only when both "page" and "position" are present, so their
            // defaults are not used. An absent section or teaserType becomes null and is reported
            // as "nvt" downstream.
            newLiveTeaserClickEvent(
                externalTrackingData.optValue<Number>("position", -1.0).toDouble(),
                externalTrackingData.optValue("page", ""),
                externalTrackingData.optValue<String?>("section", null),
                externalTrackingData.optValue<String?>("teaserType", null)
            )
        }
        else -> Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "WebView needs topBarValue or (gridIndex and pageIndex) for analytics",
                null,
                TolbaakenLogLevel.Warn
            )
        }
    }
}

fun AnalyticsDispatcher.newTopBarClickEvent(title: String) {
    sendSimpleEvent {
        val params = it.newEventBundle()
        params.putString("event", "clicks")

        params.putString("top_navigation", title)

        params
    }
}

/**
 * ARTICLE_KEY, NAVIGATION_KEY and SECTION_KEY are the click keys used above. EVENT_KEY_SEPARATOR
 * joins flattened key paths, and NOT_APPLICABLE is the fallback value for missing or unparseable
 * fields.
 */
const val ARTICLE_KEY = "article"
const val EVENT_KEY_SEPARATOR = "_"
const val NAVIGATION_KEY = "navigation_bar"
const val SECTION_KEY = "section_section"
const val NOT_APPLICABLE = "nvt"
