/*
 * Carries everything a search row needs to draw one hit: texts already formatted, brand text
 * styles and colours, and the id and URLs used when the row is opened.
 */
package nl.pellatix.edition.search.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.search.domain.model.SearchResultHitContentType
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * Unlike the domain hit, publishedAt here is a display string. sponsoredLabelColor is a
 * ViewDataColor, so textColor can only be read during composition.
 */
data class SearchResultViewData(
    val authors: List<String>,
    val contentType: SearchResultHitContentType,
    val dateStyle: TextStyle,
    val id: SearchIdData,
    val imageUrls: Map<String, String>?,
    val intro: String?,
    val label: String?,
    val labelStyle: TextStyle,
    val premiumLabelViewData: PremiumLabelViewData,
    val publishedAt: String?,
    val section: String?,
    val sectionStyle: TextStyle,
    val siteUrl: String?,
    val source: String?,
    val sponsoredLabelColor: ViewDataColor,
    val title: String?,
    val titleStyle: TextStyle,
    val readHistoryId: String?,
    val excludeFromReadHistory: Boolean,
) {
    /** The colour of the label and section line. */
    @Composable
    fun textColor(): Color = sponsoredLabelColor()
}

/**
 * Copies the three fields of the domain SearchId for the UI layer.
 */
data class SearchIdData(val type: String, val subType: String?, val value: String)
