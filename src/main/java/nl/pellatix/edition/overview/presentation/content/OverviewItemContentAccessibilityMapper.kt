/*
 * Builds one screen-reader description for an overview item. map gathers optional parts from the
 * item: a premium label, the tap-action kind, the text fields and a footer text. It hands them to
 * buildDescription, which fixes their order, and passes the result to MultiString with " ,". The
 * helper methods turn single optional fields into labeled or raw strings, or null when absent.
 */
package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.foundation.date.DateTimeUtil
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentItem
import nl.pellatix.edition.overview.domain.model.content.OverviewPageFooter
import nl.pellatix.edition.viewdata.MultiString
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

class OverviewItemContentAccessibilityMapper {

    fun map(item: OverviewPageContentItem): ViewDataString {
        val description = getDescription(item.footer)
        // takeIf turns false into null, so the premium label appears only for premium items.
        val premium = item.isPremium.takeIf { it }?.let {
            ResourceString(R.string.Premium_accessibilityLabel)
        }

        // Only Article and Podcast tap actions add a type label; any other action leaves it out.
        val article = when (item.tapAction) {
            is OverviewPageTapAction.Article -> ResourceString(R.string.Overview_list_item_article_accessibilityLabel)
            is OverviewPageTapAction.Podcast -> ResourceString(R.string.Overview_list_item_podcast_accessibilityLabel)
            else -> null
        }

        // All three known element kinds pass the same text fields. Unknown gives an empty list, so
        // the MultiString has no parts.
        val content = when (val element = item.contentElement) {
            is OverviewPageContentElement.Basic -> buildDescription(
                article,
                premium,
                element.text.title,
                element.text.intro,
                element.text.label,
                element.text.subLabel,
                description
            )

            is OverviewPageContentElement.MultiMedia -> buildDescription(
                article,
                premium,
                element.text.title,
                element.text.intro,
                element.text.label,
                element.text.subLabel,
                description
            )

            is OverviewPageContentElement.TextOnly -> buildDescription(
                article,
                premium,
                element.text.title,
                element.text.intro,
                element.text.label,
                element.text.subLabel,
                description
            )

            is OverviewPageContentElement.Unknown -> emptyList()
        }

        return MultiString(" ,", content)
    }

    /**
     * listOfNotNull drops null parts and keeps this order: premium, article kind, title, intro,
     * ".", label, sublabel, footer. An item with only a title gives [title, "."].
     */
    fun buildDescription(
        article: ViewDataString?,
        premium: ViewDataString?,
        title: String,
        intro: String?,
        label: String?,
        subLabel: String?,
        description: ViewDataString?
    ): List<ViewDataString> = listOfNotNull(
        premium,
        article,
        RawString(title),
        intro?.let { RawString(it) },
        RawString("."),
        getLabeledString(label),
        getSubLabeledString(subLabel),
        description
    )

    /**
     * This pairs the localized label prefix with the raw text in a nested MultiString. A null
     * label gives null, so buildDescription skips it.
     */
    fun getLabeledString(label: String?): ViewDataString? =
        label?.let { MultiString(values = listOf(ResourceString(R.string.Label_accessibilityLabel), RawString(it))) }

    fun getSubLabeledString(label: String?): ViewDataString? =
        label?.let { MultiString(values = listOf(ResourceString(R.string.Sublabel_accessibilityLabel), RawString(it))) }

    /**
     * Only Author and Date footers contribute text. Date is turned into a string and formatted
     * with day, month, year and time. Podcast, None and Unknown give null.
     */
    fun getDescription(data: OverviewPageFooter): ViewDataString? = when (data) {
        is OverviewPageFooter.Author -> RawString(data.authorName)
        is OverviewPageFooter.Date -> data.publicationDateTime.toString().let { date ->
            RawString(DateTimeUtil.toDayInMonthAndYearWithTime(date))
        }

        is OverviewPageFooter.Podcast,
        is OverviewPageFooter.None,
        is OverviewPageFooter.Unknown,
        -> null
    }
}
