/*
 * Maps sections data to menu view data. Section items become rows, recursing into their
 * subsections. Featured items are chosen by their type string and get an icon, and web entries
 * must have a url. The file also builds the bold section header and the sections toolbar. Rows and
 * featured entries share one text style.
 */
package nl.pellatix.edition.feature.sections.mapper

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import javax.inject.Inject
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.sections.model.FeaturedItem
import nl.pellatix.edition.feature.sections.model.FeaturedItemViewData
import nl.pellatix.edition.feature.sections.model.SectionHeaderViewData
import nl.pellatix.edition.feature.sections.model.SectionViewData
import nl.pellatix.edition.feature.sections.model.SectionsToolbarViewData
import nl.pellatix.edition.feature.sections.ui.SectionsIcons
import nl.pellatix.edition.sections.domain.model.FeaturedSectionItem
import nl.pellatix.edition.sections.domain.model.SectionItem
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * This style is shared by section rows and featured list items, so changing it changes both.
 */
private val sectionTextStyle = TextStyle(fontSize = FontSize.x100)

class SectionHeaderViewDataMapper @Inject constructor() {
    // Each header uses a bold x80 title and a neutral_500 divider that has light and dark values.
    operator fun invoke(titleResId: Int) = SectionHeaderViewData(
        title = ResourceString(titleResId),
        headerStyle = TextStyle(fontSize = FontSize.x80, fontWeight = FontWeight.Bold),
        dividerColor = RawColor(AppLightColors.neutral_500, AppDarkColors.neutral_500),
    )
}

class SectionItemViewDataMapper @Inject constructor() {
    /**
     * Subsections are mapped by this same method, so the row tree keeps the domain tree's depth
     * and order. No depth limit is applied.
     */
    operator fun invoke(item: SectionItem): SectionViewData = SectionViewData(
        title = item.title,
        url = item.url,
        menuTitle = StyleableViewDataString(RawString(item.title), ResponsiveTextStyle(sectionTextStyle)),
        openIcon = SectionsIcons.open_section,
        subsections = item.subsections.map { invoke(it) },
    )
}

/**
 * A featured entry of a type the app does not know, or a web entry without a url, is left out.
 */
class FeaturedItemViewDataMapper @Inject constructor() {
    operator fun invoke(item: FeaturedSectionItem): FeaturedItemViewData.ListItem? {
        val title = RawString(item.title)
        // A missing url becomes empty. Entries that need no url (bookmarks, edition, puzzles) are
        // kept anyway, and web entries are checked below.
        val url = item.url.orEmpty()
        // Types are matched exactly and case-sensitively, so "Video" or any unlisted type is left
        // out.
        val featuredItem = when (item.type) {
            "about" -> FeaturedItem.About(title, SectionsIcons.about_vk, url)
            "bookmarks" -> FeaturedItem.Bookmarks(title, SectionsIcons.bookmarking)
            "cooking" -> FeaturedItem.Cooking(title, SectionsIcons.cooking, url)
            "edition" -> FeaturedItem.Edition(title, SectionsIcons.edition)
            "memorials" -> FeaturedItem.Memorials(title, SectionsIcons.memorials, url)
            "newsletters" -> FeaturedItem.Newsletters(title, SectionsIcons.newsletter, url)
            "puzzles" -> FeaturedItem.Puzzles(title, SectionsIcons.puzzles)
            "video" -> FeaturedItem.Video(title, SectionsIcons.video, url)
            else -> return null
        }
        // This check runs after the entry is built. "cooking" with a null url gets the url "" and
        // is dropped, while "bookmarks" without a url is kept.
        if (item.type in setOf("about", "cooking", "memorials", "newsletters", "video") && url.isEmpty()) return null
        return FeaturedItemViewData.ListItem(featuredItem, sectionTextStyle, SectionsIcons.open_section)
    }
}

/**
 * The toolbar of the sections menu: back, [titleText] and the profile action, which opens the settings.
 */
fun SectionsToolbarViewData.mapToToolbarViewData(titleText: String) = ToolbarViewData(
    toolbarNavigation = ToolbarViewData.ToolbarNavigation.Back,
    content = ToolbarViewData.Content.Title(titleText),
    actions = ToolbarViewData.Actions.Icons(
        listOf(if (isLoggedIn) ToolbarViewData.ToolbarAction.Profile.ProfileUser else ToolbarViewData.ToolbarAction.Profile.ProfileGuest),
    ),
)
