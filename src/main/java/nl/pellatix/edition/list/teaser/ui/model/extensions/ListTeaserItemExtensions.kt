/*
 * Maps domain list-teaser items to list-teaser view data and applies per-brand presentation rules.
 * Each item's premium label, read history, image and styled labels come from separate helpers, and
 * the list mapper puts them together into one view-data object per item. The brand rules are
 * exhaustive `when` expressions over `DpgBrand`, so adding a brand needs a decision in each helper
 * before the code compiles.
 */
package nl.pellatix.edition.list.teaser.ui.model.extensions

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.model.teasers.toTrackingViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemImageViewData
import nl.pellatix.edition.list.teaser.ui.model.ListTeaserItemViewData
import nl.pellatix.edition.teaser.R
import nl.pellatix.edition.teasers.domain.model.generateReadHistoryIdentifier
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserItem
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.viewdata.MultiString
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Output keeps the input order, and an empty list gives an empty list. `isNumbered` and `isUrgent`
 * are always false here and are not read from the item.
 */
internal fun List<ListTeaserItem>.toViewData(brand: DpgBrand): List<ListTeaserItemViewData> {
    return map { item ->
        val premiumLabelViewData = PremiumLabelViewDataMapper().invoke(
            paidContent = item.paidContent,
            accessibilityLabelResource = ResourceString(R.string.Premium_accessibilityLabel),
        )
        ListTeaserItemViewData(
            title = item.title,
            label = applyLabelTextStyling(label = item.label, brand = brand),
            subLabel = applyLabelTextStyling(label = item.subLabel, brand = brand),
            premiumLabelViewData = premiumLabelViewData,
            image = item.image?.toViewData(),
            isImageRound = toIsListTeaserImageRound(brand),
            hasShortUrgencyDivider = hasShortUrgencyDivider(brand),
            isNumbered = false,
            isUrgent = false,
            publishedAt = item.publishedAt,
            excludeFromReadState = item.excludeFromReadState,
            readHistory = item.toReadHistory(),
            trackingData = item.trackingData?.toTrackingViewData(),
            contentDescription = item.getContentDescription(premiumLabelViewData),
            shortId = item.shortId,
            externalUrl = item.externalUrl,
            gameId = item.gameId,
        )
    }
}

private fun ListTeaserItem.getContentDescription(
    premiumLabelViewData: PremiumLabelViewData,
): ViewDataString {
    // Null and blank parts are dropped before joining. For example, title "A", a null label and a
    // subLabel of " " give "A". If all three are missing, the text is empty.
    val teaserTextContent =
        listOfNotNull(title, label, subLabel).filter(String::isNotBlank).joinToString(", ")

    // A premium icon puts its own description before the teaser text, giving "<premium
    // description>, A". Without a premium label, only the plain text is used.
    return when (premiumLabelViewData) {
        is PremiumLabelViewData.PremiumLabel.PremiumLabelIcon -> {
            MultiString(
                separator = ", ",
                values = listOf(
                    premiumLabelViewData.contentDescription,
                    RawString(teaserTextContent),
                ),
            )
        }
        is PremiumLabelViewData.None -> RawString(teaserTextContent)
    }
}

/**
 * Excluded items get `Disabled`. Otherwise the identifier is generated only from `shortId` and
 * `externalUrl`.
 */
internal fun ListTeaserItem.toReadHistory(): TeaserReadHistory {
    return if (excludeFromReadState) {
        TeaserReadHistory.Disabled
    } else {
        TeaserReadHistory.Enabled(
            identifier = generateReadHistoryIdentifier(
                shortId = shortId,
                externalUrl = externalUrl,
            ),
        )
    }
}

internal fun ListTeaserImage.toViewData(): ListTeaserItemImageViewData {
    // URL images keep their source and dimensions. Id-based images become the `Akamai` variant and
    // carry only `id` and `seoSlug`, with no size.
    return when (this) {
        is ListTeaserImage.Url -> {
            ListTeaserItemImageViewData.Url(
                imageSource = imageSource,
                width = width,
                height = height,
            )
        }
        is ListTeaserImage.Id -> {
            ListTeaserItemImageViewData.Akamai(
                id = id,
                seoSlug = seoSlug,
            )
        }
    }
}

/**
 * Only Parool uses the short urgency divider.
 */
private fun hasShortUrgencyDivider(brand: DpgBrand): Boolean =
    when (brand) {
        DpgBrand.Parool -> true
        DpgBrand.DeMorgen, DpgBrand.Trouw, DpgBrand.Volkskrant, DpgBrand.Libelle,
        DpgBrand.Margriet, DpgBrand.Humo -> false
    }

/**
 * Humo, Libelle, Margriet and Volkskrant uppercase their labels using Kotlin's locale-independent
 * `uppercase()`. The other brands pass labels through unchanged, and a null label stays null.
 */
private fun applyLabelTextStyling(label: String?, brand: DpgBrand): String? =
    when (brand) {
        DpgBrand.DeMorgen -> label
        DpgBrand.Humo -> label?.uppercase()
        DpgBrand.Libelle -> label?.uppercase()
        DpgBrand.Margriet -> label?.uppercase()
        DpgBrand.Parool -> label
        DpgBrand.Trouw -> label
        DpgBrand.Volkskrant -> label?.uppercase()
    }

/**
 * Only Margriet and Libelle show round images.
 */
private fun toIsListTeaserImageRound(brand: DpgBrand): Boolean =
    when (brand) {
        DpgBrand.DeMorgen, DpgBrand.Volkskrant, DpgBrand.Trouw,
        DpgBrand.Parool, DpgBrand.Humo -> false
        DpgBrand.Margriet, DpgBrand.Libelle -> true
    }
