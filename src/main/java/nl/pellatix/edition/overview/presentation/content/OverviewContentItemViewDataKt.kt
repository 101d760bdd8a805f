/*
 * Packs an item's uuid, content element and tap action, in that positional order, into an
 * OverviewTapInteraction.
 */
package nl.pellatix.edition.overview.presentation.content

import nl.pellatix.edition.overview.presentation.screen.OverviewTapInteraction

internal fun OverviewContentItemViewData.toTapInteraction(): OverviewTapInteraction {
  return OverviewTapInteraction(
      uuid,
      contentElement,
      tapAction,
  )
}
