/*
 * Converts domain search hits into view data for the search result list, one item per hit and in
 * the same order. Most fields are copied straight from the hit. The date, label, section and title
 * styles come from the injected brand, as do the date and the label and section lookups. The
 * premium label is built by the injected premium label mapper from the hit's paid-content flag and
 * a fixed accessibility string.
 */
package nl.pellatix.edition.search.mapper

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.search.R
import nl.pellatix.edition.search.domain.model.SearchId
import nl.pellatix.edition.search.domain.model.SearchResultHit
import nl.pellatix.edition.search.model.SearchIdData
import nl.pellatix.edition.search.model.SearchResultViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

class SearchResultViewDataMapper(
    private val brand: DpgBrand,
    private val premiumLabelViewDataMapper: PremiumLabelViewDataMapper
) {

    /**
     * An empty input list gives an empty result. The title is trimmed only when it is non-null, so
     * a null title stays null. The sponsored label colour is always the neutral_1000 light and
     * dark pair, whatever the brand.
     */
    operator fun invoke(searchResultHits: List<SearchResultHit>): List<SearchResultViewData> =
        mutableListOf<SearchResultViewData>().apply {
            searchResultHits.forEach { searchResultHit ->
                add(
                    SearchResultViewData(
                        authors = searchResultHit.authors,
                        contentType = searchResultHit.contentType,
                        dateStyle = brand.toSearchResultDateStyle(),
                        id = toSearchIdData(searchResultHit.id),
                        imageUrls = searchResultHit.imageUrls,
                        intro = searchResultHit.intro,
                        label = brand.getSearchResultLabelOrSection(searchResultHit.label),
                        labelStyle = brand.toSearchResultLabelStyle(),
                        premiumLabelViewData = premiumLabelViewDataMapper.invoke(
                            searchResultHit.paidContent,
                            ResourceString(R.string.Premium_accessibilityLabel),
                        ),
                        publishedAt = brand.getSearchDate(searchResultHit.publishedAt),
                        section = brand.getSearchResultLabelOrSection(searchResultHit.section),
                        sectionStyle = brand.toSearchResultSectionStyle(),
                        siteUrl = searchResultHit.siteUrl,
                        source = searchResultHit.source,
                        sponsoredLabelColor = RawColor(
                            lightThemeColor = AppLightColors.neutral_1000,
                            darkThemeColor = AppDarkColors.neutral_1000,
                        ),
                        title = searchResultHit.title?.trim(),
                        titleStyle = brand.toSearchResultTitleStyle(),
                        readHistoryId = searchResultHit.readHistoryId,
                        excludeFromReadHistory = searchResultHit.excludeFromReadHistory
                    )
                )
            }
        }

    /**
     * Copies type, subType and value one-to-one from the domain id into the view id, with no value
     * changed or checked.
     */
    fun toSearchIdData(searchResultHitId: SearchId) = SearchIdData(
        type = searchResultHitId.type,
        subType = searchResultHitId.subType,
        value = searchResultHitId.value
    )
}
