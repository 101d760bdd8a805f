/*
 * Turns domain overview content items into OverviewContentItemViewData for featured, compact and
 * list layouts. The three public methods differ only in the ContentElementType they pass to one
 * shared private mapper. That mapper returns null for items whose element is Unknown and otherwise
 * combines the outputs of four injected mappers. Each successful call assigns a fresh random UUID,
 * so mapping the same item twice gives two objects with different uuids that do not compare equal.
 */
package nl.pellatix.edition.overview.presentation.content

import java.util.UUID

import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentElement
import nl.pellatix.edition.overview.domain.model.content.OverviewPageContentItem
import nl.pellatix.edition.overview.presentation.blocks.elements.OverviewFooterContentMapper
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.viewdata.ResourceString

class OverviewContentItemViewDataMapper(
    private val premiumLabelViewDataMapper: PremiumLabelViewDataMapper,
    private val overviewFooterContentMapper: OverviewFooterContentMapper,
    private val overviewContentElementViewDataMapper: OverviewContentElementViewDataMapper,
    private val overviewItemContentAccessibilityMapper: OverviewItemContentAccessibilityMapper,
) {

  /**
   * This returns null when the item's content element is Unknown, so callers must filter out or
   * otherwise handle a null result.
   */
  fun mapFeaturedItem(item: OverviewPageContentItem): OverviewContentItemViewData? {
    return mapOverviewContentItem(
        item = item,
        type = ContentElementType.Featured,
    )
  }

  fun mapCompactItem(item: OverviewPageContentItem): OverviewContentItemViewData? {
    return mapOverviewContentItem(
        item = item,
        type = ContentElementType.Compact,
    )
  }

  fun mapListItem(item: OverviewPageContentItem): OverviewContentItemViewData? {
    return mapOverviewContentItem(
        item = item,
        type = ContentElementType.List,
    )
  }

  /**
   * The type affects only the content element mapping; the footer, premium label, tap action and
   * description are built the same way for every layout. The premium label mapper receives the
   * isPremium flag together with the premium accessibility label resource.
   */
  private fun mapOverviewContentItem(
      item: OverviewPageContentItem,
      type: ContentElementType,
  ): OverviewContentItemViewData? {
    // Items with an unknown content element are skipped
    return item.contentElement
        .takeIf { contentElement -> contentElement !is OverviewPageContentElement.Unknown }
        ?.let { contentElement ->
          OverviewContentItemViewData(
              footer = overviewFooterContentMapper.map(
                  item.footer,
              ),
              uuid = UUID.randomUUID().toString(),
              premiumLabel = premiumLabelViewDataMapper(
                  item.isPremium,
                  ResourceString(R.string.Premium_accessibilityLabel)
              ),
              tapAction = item.tapAction,
              contentElement = overviewContentElementViewDataMapper.map(
                  element = contentElement,
                  type = type,
              ),
              contentDescription = overviewItemContentAccessibilityMapper.map(item),
          )
        }
  }
}
